/*
 * Builds the whole page as one HTML string: a style block with the theme's colors, a header row in
 * the interface language, then one row per exercise whose counts come from CountStt. The names and
 * files arrays run in parallel, so index k pairs an exercise's label with its status file. The
 * finished string goes into the WebView with loadDataWithBaseURL as UTF-8, and each status line is
 * read only at the character index list_pos.
 */
package polyglot.plus;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Statistics of one language (list_pos): for every exercise that keeps a status file, how many
 * items are new, in progress, learned and skipped.
 */
public class Stat extends AppCompatActivity {

    SharedPreferences prefs;
    String face = "en";
    int lng = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean dark = prefs.getBoolean("dark", false);
        if (dark) setTheme(R.style.PrefDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        if (prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1))
                .contains(getString(R.string.prefs_array_facelang2))) face = "ru";
        boolean ru = face.equalsIgnoreCase("ru");
        // Column index into every status-file line: 0 reads each line's first character.
        lng = prefs.getInt("list_pos", 0);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(ru ? R.string.sectionmessage4 : R.string.sectionmessage4_en));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int bg = getResources().getColor(dark ? R.color.MainBgColorNight : R.color.MainBgColorDay);
        int txt = getResources().getColor(dark ? R.color.MainTxtColorNight : R.color.MainTxtColorDay);
        ((LinearLayout) findViewById(R.id.LinearLayout1)).setBackgroundColor(bg);

        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF202020 prints as "#202020".
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\" /><style>body {background-color: "
                + String.format("#%06X", 0xFFFFFF & bg) + "; color: " + String.format("#%06X", 0xFFFFFF & txt)
                + ";} td {padding: 4px;}</style></head><body><table width=\"100%\"><tr><th></th><th>"
                + getString(ru ? R.string.stat_new : R.string.stat_new_en) + "</th><th>"
                + getString(ru ? R.string.stat_progress : R.string.stat_progress_en) + "</th><th>"
                + getString(ru ? R.string.stat_learned : R.string.stat_learned_en) + "</th><th>"
                + getString(ru ? R.string.stat_skipped : R.string.stat_skipped_en) + "</th></tr>");
        int[] names = ru ? new int[]{R.string.exercise1, R.string.exercise2, R.string.exercise3, R.string.exercise4,
                R.string.exercise5, R.string.exercise6, R.string.exercise8}
                : new int[]{R.string.exercise1_en, R.string.exercise2_en, R.string.exercise3_en, R.string.exercise4_en,
                R.string.exercise5_en, R.string.exercise6_en, R.string.exercise8_en};
        // Files 6 and 8 exist once per interface language, for example "6ru.log" or "8en.log";
        // exercise 7 has no row.
        String[] files = {"1.log", "2.log", "3.log", "4.log", "5.log", "6" + face + ".log", "8" + face + ".log"};
        for (int k = 0; k < files.length; k++) {
            // Each file's counts fill one row: new, in progress, learned, skipped.
            int[] counts = CountStt(files[k]);
            page.append("<tr><td>" + getString(names[k]) + "</td><td align=\"center\">" + counts[0]
                    + "</td><td align=\"center\">" + counts[1] + "</td><td align=\"center\">" + counts[2]
                    + "</td><td align=\"center\">" + counts[3] + "</td></tr>");
        }
        page.append("</table></body></html>");
        ((WebView) findViewById(R.id.WebView1)).loadDataWithBaseURL(null, page.toString(), "text/html", "UTF-8", null);
    }

    /**
     * Counts the language's column of a status file: 0 new, 1 to 7 in progress, 8 learned, 9
     * skipped; a space (unset) is not counted.
     */
    int[] CountStt(String fname) {
        int[] counts = new int[4];
        // A missing file yields four zeros, so its row still shows.
        if (!MyUtils.Fexists(getFilesDir().getPath() + "/" + fname)) return counts;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(fname)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines too short to reach the column, or holding a non-digit such as a space
                // there, are skipped.
                if (line.length() <= lng || !Character.isDigit(line.charAt(lng))) continue;
                // With lng 1, the line "85    " gives status 5, counted as in progress.
                int status = line.charAt(lng) - '0';
                if (status == 0) counts[0]++;
                else if (status <= 7) counts[1]++;
                else if (status == 8) counts[2]++;
                else counts[3]++;
            }
        } catch (Exception e) {
            // A read error is logged, and the counts gathered so far are returned.
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
        return counts;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back.
        onBackPressed();
        return true;
    }
}
