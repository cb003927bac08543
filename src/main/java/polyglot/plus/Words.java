/*
 * Builds the word-list screen for the chosen learning language as three tabs: all words, words in
 * progress and learned words. onCreate reads settings and the exercise's progress log, then walks
 * the dictionary XML once. It sorts each word by the status digit stored for it in the log and
 * writes HTML fragments into app storage, plus a head file for portrait and one for landscape. The
 * options menu lets the user pick which exercise's progress to show; the choice is saved and the
 * activity is rebuilt so onCreate runs again with it.
 */
package polyglot.plus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Words extends AppCompatActivity implements
    AllFragment.OnFragment1DataListener,
    ProgressFragment.OnFragment2DataListener,
    LearnedFragment.OnFragment3DataListener {

    /**
     * Index of the learning language (0 to 5). It picks the status column in each log line, the
     * dictionary attribute through LStr() and the toolbar title.
     */
    int lng = 0;
    /**
     * Number of repeats that counts as full progress; it divides 100 when working out the
     * percentages shown in the progress tab.
     */
    int MaxRepeats = 3;
    SharedPreferences prefs;
    String bgcolor, txtcolor1, txtcolor2, txtcolor3, lcolor;
    String face = "en";
    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    TabItem tab1, tab2, tab3;
    PageAdapter pageAdapter;
    /**
     * One string per dictionary word, in XML order; the character at position lng is that word's
     * status digit for the current language, or a space if there is none.
     */
    ArrayList<String> Stt = new ArrayList<String>(); //список строк с кодами
    /**
     * 0, 1 or 2; selects which log file, limit and repeat setting are used (1.log, 2.log or
     * 5.log).
     */
    int wordslist_exercise = 0;
    /**
     * When it equals 9999, the number of fully shown words follows the log length instead of the
     * LIM resource.
     */
    int IADV;
    /**
     * Word counter for the XML loop; it is a field, so it keeps its last value after onCreate.
     */
    int i;
    AlertDialog alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        lng = prefs.getInt("list_pos", 0);
        // Both contains checks run in order, so if the stored value contains both resource
        // strings, "ru" wins.
        String prefs_face = prefs.getString("prefs_face", getString(R.string.prefs_array_facelang1));
        if (prefs_face.contains(getString(R.string.prefs_array_facelang1)))
            face = "en";
        if (prefs_face.contains(getString(R.string.prefs_array_facelang2)))
            face = "ru";
        // какое упражнение выбрано для проверки слов
        wordslist_exercise = prefs.getInt("prefs_wordslist_exercise", 0);
        IADV = prefs.getInt("IADV",
            Integer.parseInt(getString(R.string.IADV_STEP)));
        // сколько раз упражнения на проверку слов
        SetMaxRepeats();
        if (prefs.getBoolean("dark", false)) {
            // setTheme comes before setContentView so the dark style applies to the inflated
            // layout.
            setTheme(R.style.PrefDark);
            // Masking with 0xffffff drops the alpha byte, so a color such as 0xFF121212 is written
            // as "#121212" for use in CSS.
            bgcolor = String.format("#%06X", 0xffffff & getResources().getColor(R.color.MainBgColorNight));
            txtcolor1 = String.format("#%06X", 0xffffff & getResources().getColor(R.color.MainTxtColorNight));
            txtcolor2 = String.format("#%06X", 0xffffff & getResources().getColor(R.color.GreenNight));
            txtcolor3 = "#FFBB33";
            lcolor = String.format("#%06X", 0xffffff & getResources().getColor(R.color.AnswerBgColorNight));
        } else {
            bgcolor = String.format("#%06X", 0xffffff & getResources().getColor(R.color.MainBgColorDay));
            txtcolor1 = String.format("#%06X", 0xffffff & getResources().getColor(R.color.MainTxtColorDay));
            txtcolor2 = "green";
            txtcolor3 = "#f4a80f";
            lcolor = "#e0e0e0";
        }
        if (face.equalsIgnoreCase("ru")) setContentView(R.layout.words_ru);
        else setContentView(R.layout.words_en);
        toolbar = findViewById(R.id.toolbar);
        // Default title; the switch below replaces it for lng 0 to 5, and any other value keeps
        // this one.
        toolbar.setTitle(getResources().getString(R.string.sectionmessage6_en));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = findViewById(R.id.tablayout);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        viewPager = findViewById(R.id.viewPager);
        // The adapter gets its page count from the tab count, so adding a tab in the layout also
        // adds a page.
        pageAdapter = new PageAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pageAdapter);
        switch (lng) {
            case 0:
                if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getString(R.string.prefs_lang_en));
                else toolbar.setTitle(getString(R.string.prefs_lang_en_en));
                break;
            case 1:
                if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getString(R.string.prefs_lang_es));
                else toolbar.setTitle(getString(R.string.prefs_lang_es_en));
                break;
            case 2:
                if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getString(R.string.prefs_lang_it));
                else toolbar.setTitle(getString(R.string.prefs_lang_it_en));
                break;
            case 3:
                if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getString(R.string.prefs_lang_fr));
                else toolbar.setTitle(getString(R.string.prefs_lang_fr_en));
                break;
            case 4:
                if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getString(R.string.prefs_lang_de));
                else toolbar.setTitle(getString(R.string.prefs_lang_de_en));
                break;
            case 5:
                if (face.equalsIgnoreCase("ru")) toolbar.setTitle(getString(R.string.prefs_lang_ru));
                else toolbar.setTitle(getString(R.string.prefs_lang_ru_en));
                break;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        // Together with the tab listener above, this keeps swiping and tab taps in sync in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        try {
            // Number of leading words shown in full in the all-words tab; words past it show only
            // the word itself.
            int LIM = Integer.parseInt(getString(R.string.LIM1));
            String logName = "1.log";
            if (wordslist_exercise == 1) {
                logName = "2.log";
            }
            if (wordslist_exercise == 2) {
                LIM = Integer.parseInt(getString(R.string.LIM5));
                logName = "5.log";
            }
            // Without a log file Stt stays empty, so every word gets an empty score and neither
            // the progress tab nor the learned tab gets any rows.
            if (MyUtils.Fexists(getFilesDir().getPath() + "/" + logName)) {
                InputStream inputStream = openFileInput(logName);
                if ( inputStream != null ) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    Stt.clear();
                    while ((line = bufferedReader.readLine()) != null) {
                        Stt.add(line);
                    }
                    inputStream.close();
                }
            }

            // With the 9999 setting, LIM becomes the number of log lines, for example 40 lines
            // gives 40 full rows; if there is no log it falls back to MAXSTT.
            if (IADV == 9999) {
                if (Stt.size() == 0) LIM = Integer.parseInt(getString(R.string.MAXSTT));
                else LIM = Stt.size();
            }

            XmlPullParser parser1 = getResources().getXml(R.xml.dic1);
            // Shared page opening: it blocks text selection and sets the theme colors; the table
            // tag is added per orientation when the head files are written.
            String head ="<html><head><style>\nbody {\n" +
                "-webkit-touch-callout: none;\n" +
                "-webkit-user-select: none;\n" +
                "-khtml-user-select: none;\n" +
                "-moz-user-select: none;\n" +
                "-ms-user-select: none;\n" +
                "user-select: none;\n" +
                "background-color: " + bgcolor + ";\n}\n" +
                "table {color: " + txtcolor1 + ";}\n" +
                "p {color: " + txtcolor1 + ";}\n" +
                "</style></head><body><center>";
            String allTable = "";
            String progressTable = "";
            String learnedTable = "";
            String word_score = "";
            int learnedSize = 0;
            int inProgressSize = 0;
            // The for statement only initialises i and steps the parser; i is incremented only
            // when a "word" start tag is handled, so it stays aligned with Stt lines.
            for (i = 0; parser1.getEventType() != XmlPullParser.END_DOCUMENT; parser1.next()) {
                if (parser1.getEventType() == XmlPullParser.START_TAG) {
                    if (parser1.getName().equals("word")) {
                        // A word past the end of the log, or with a space in its column, counts as
                        // not started. A line shorter than lng+1 characters or a non-digit status
                        // throws, and the catch below then ends onCreate before any file is
                        // written.
                        if (  i < Stt.size() && Stt.get(i).charAt(lng) != ' ' ) {
                            int status = Integer.parseInt(Character.toString(Stt.get(i).charAt(lng)));
                            // Digits 8 and 9 mean learned and are checked first, so they never
                            // reach the percentage branch.
                            if (status == 8 || status == 9) {
                                // Row layout: part 1 of the learning-language attribute in bold,
                                // part 2 in brackets, part 1 of the interface-language attribute,
                                // and the score on the right.
                                learnedTable += "<tr><td valign=\"top\" align=\"left\" style=\"border-bottom: 1px solid " + lcolor + ";\">" +
                                        "<b>" + MyUtils.GetIt(parser1.getAttributeValue(null, LStr()), 1) +"</b>" +
                                        " [" + MyUtils.GetIt(parser1.getAttributeValue(null, LStr()), 2) +"]"+
                                        " - " + MyUtils.GetIt(parser1.getAttributeValue(null, face), 1) +"</td>" +
                                        "<td valign=\"top\" align=\"right\" style=\"border-bottom: 1px solid " + lcolor + ";\">" +
                                        "<font color=\"" + txtcolor2 + "\">100%</font></td></tr>";
                                learnedSize ++;
                                word_score = "100%";
                            }
                            else if (status >= 1) {
                                // The stored digit is one more than the repeats done. With
                                // MaxRepeats 3, digit 3 gives 2 repeats and (100/3)*2 = 33*2 =
                                // "66%" in integer arithmetic. Digit 5 gives 4 ≥ 3, so it is
                                // capped at "99%" because 100% is kept for learned words.
                                status -= 1;
                                if (status >= MaxRepeats)
                                    word_score = "99%";
                                else
                                    word_score = Math.round((100 / MaxRepeats) * status) + "%";
                                progressTable += "<tr><td valign=\"top\" align=\"left\" style=\"border-bottom: 1px solid " + lcolor + ";\">" +
                                        "<b>" + MyUtils.GetIt(parser1.getAttributeValue(null, LStr()), 1) + "</b>" +
                                        " [" + MyUtils.GetIt(parser1.getAttributeValue(null, LStr()), 2) + "]" +
                                        " - " + MyUtils.GetIt(parser1.getAttributeValue(null, face), 1) + "</td>" +
                                        "<td valign=\"top\" align=\"right\" style=\"border-bottom: 1px solid " + lcolor + ";\">" +
                                        "<font color=\"" + txtcolor2 + "\">" + word_score + "</font></td></tr>";
                                inProgressSize ++;
                            }
                            else
                                word_score = "";
                        }
                        else
                            word_score = "";
                        // Words before LIM get the full row with their score; the rest get only
                        // the word in txtcolor3 and an empty score cell.
                        if (i < LIM)
                            allTable +=    "<tr><td valign=\"top\" align=\"left\" style=\"border-bottom: " +
                                    "1px solid " + lcolor + ";\"><b>" +
                                    MyUtils.GetIt(parser1.getAttributeValue(null, LStr()), 1) +
                                    "</b> [" + MyUtils.GetIt(parser1.getAttributeValue(null, LStr()), 2) + "]" +
                                    " - " + MyUtils.GetIt(parser1.getAttributeValue(null, face), 1) + "</td><td valign=\"top\" " +
                                    "align=\"right\" style=\"border-bottom: 1px solid " + lcolor + ";\">" +
                                    "<font color=\"" + txtcolor2 + "\">" + word_score + "</font></td></tr>";
                        else
                            allTable += "<tr><td valign=\"top\" align=\"left\" style=\"border-bottom: 1px solid " + lcolor + ";\"><b>" +
                                    "<font color=\"" + txtcolor3 + "\">" + MyUtils.GetIt(parser1.getAttributeValue(null,
                                    LStr()), 1) + "</font>" + "</b></td><td valign=\"top\" align=\"right\" " +
                                    "style=\"border-bottom: 1px solid " + lcolor + ";\"></td></tr>";
                        i ++;
                    }
                }
            }
            // Each body file holds only rows plus closing tags; its opening tags come from one of
            // the head files written below.
            allTable += "</table></center></body></html>";
            progressTable += "</table></center></body></html>";
            learnedTable += "</table></center></body></html>";
            // The "nothing here" message is appended after the closing tags, so an empty tab still
            // shows text.
            if (learnedSize == 0) {
                if (face.equalsIgnoreCase("ru"))
                    learnedTable += "<p align=center>" + getString(R.string.message31) + "</p>";
                else
                    learnedTable += "<p align=center>" + getString(R.string.message31_en) + "</p>";
            }
            if (inProgressSize == 0) {
                if (face.equalsIgnoreCase("ru"))
                    progressTable += "<p align=center>" + getString(R.string.message31) + "</p>";
                else
                    progressTable += "<p align=center>" + getString(R.string.message31_en) + "</p>";
            }
            // записываем получившиеся html строки в файлы
            File myFile = new File(getFilesDir().getPath() + "/frag_all.html");
            // createNewFile does nothing if the file exists, and FileOutputStream then overwrites
            // it, so each onCreate replaces the previous fragments.
            myFile.createNewFile();
            FileOutputStream fOut1 = new FileOutputStream(myFile);
            fOut1.write(allTable.getBytes());
            fOut1.close();
            File myFile2 = new File(getFilesDir().getPath() + "/frag_progress.html");
            myFile2.createNewFile();
            FileOutputStream fOut2 = new FileOutputStream(myFile2);
            fOut2.write(progressTable.getBytes());
            fOut2.close();
            File myFile3 = new File(getFilesDir().getPath() + "/frag_learned.html");
            myFile3.createNewFile();
            FileOutputStream fOut3 = new FileOutputStream(myFile3);
            fOut3.write(learnedTable.getBytes());
            fOut3.close();
            File myFile4 = new File(getFilesDir().getPath() + "/frag_head_port.html");
            myFile4.createNewFile();
            FileOutputStream fOut4 = new FileOutputStream(myFile4);
            // The portrait head uses a full-width table; the landscape one below narrows it to
            // 60%.
            fOut4.write((head + "<table border=\"0\" width=\"100%\" cellpadding=\"5\" cellspacing=\"0\">").getBytes());
            fOut4.close();
            File myFile5 = new File(getFilesDir().getPath() + "/frag_head_land.html");
            myFile5.createNewFile();
            FileOutputStream fOut5 = new FileOutputStream(myFile5);
            fOut5.write((head + "<table border=\"0\" width=\"60%\" cellpadding=\"5\" cellspacing=\"0\">").getBytes());
            fOut5.close();
        } catch (Exception e) {
            // Any failure in reading the log, parsing the XML or writing a file ends the build
            // here; files written before the failure stay on disk.
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }
    /**
     * Picks the repeat count stored for the current exercise, default "3". The first value is
     * always read, then replaced for exercise 1 or 2. A value that is not a number is logged, and
     * MaxRepeats keeps what it had before that parse.
     */
    void SetMaxRepeats() {
        try {
            MaxRepeats = Integer.parseInt(prefs.getString("prefs_repeats1", "3")); //сколько раз упражнения на проверку слов
            if (wordslist_exercise == 1)
                MaxRepeats = Integer.parseInt(prefs.getString("prefs_repeats2", "3"));
            if (wordslist_exercise == 2)
                MaxRepeats = Integer.parseInt(prefs.getString("prefs_repeats5", "3"));
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow the same as the back button.
        onBackPressed();
        return true;
    }

    /**
     * The three fragment callbacks are required by the listener interfaces and do nothing here.
     */
    @Override
    public void onFragment1DataListener(String text) {
    }
    @Override
    public void onFragment2DataListener(String text) {
    }
    @Override
    public void onFragment3DataListener(String text) {
    }
    /**
     * Maps lng to the dictionary attribute name for the learning language; any value outside 0 to
     * 5 falls back to "en".
     */
    String LStr() {
        String result = "en";
        try {
            if      (lng == 0) result = "en";
            else if (lng == 1) result = "es";
            else if (lng == 2) result = "it";
            else if (lng == 3) result = "fr";
            else if (lng == 4) result = "de";
            else if (lng == 5) result = "ru";
        } catch (Exception e) {Log.e(getString(R.string.TAG), "Получено исключение", e);}
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            // Shows a single-choice dialog listing the three exercises, with the current one
            // pre-selected.
            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            if (face.equalsIgnoreCase("ru")) adb.setTitle(getString(R.string.message54));
            else adb.setTitle(getString(R.string.message54_en));
            String[] elist;
            if (face.equalsIgnoreCase("ru")) elist = new String[]{
                getString(R.string.exercise1), getString(R.string.exercise2), getString(R.string.exercise5)};
            else elist = new String[]{
                getString(R.string.exercise1_en), getString(R.string.exercise2_en), getString(R.string.exercise5_en)};
            // A one-element array lets the anonymous listeners change the selection while the
            // variable itself stays final.
            final int[] checkedItem = {wordslist_exercise};
            adb.setSingleChoiceItems(elist, checkedItem[0], new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    checkedItem[0] = which;
                }
            });
            adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // commit writes the choice synchronously, so the rebuilt activity reads the
                    // new exercise in onCreate.
                    editor.putInt("prefs_wordslist_exercise", checkedItem[0]);
                    editor.commit();
                    // Rebuilding reruns onCreate, which reloads the matching log and rewrites all
                    // the HTML files.
                    ReCreate();
                }
            });
            // A null listener means the negative button only closes the dialog and keeps the old
            // choice.
            if (face.equalsIgnoreCase("ru")) adb.setNegativeButton(getString(R.string.message7), null);
            else adb.setNegativeButton(getString(R.string.message7_en), null);
            alert = adb.create();
            alert.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_exercises, menu);
        return true;
    }
    void ReCreate() {
        try {
            // recreate exists from API 11. Below that, the activity is restarted from its own
            // intent instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) recreate();
            else {
                Intent intent = getIntent();
                // The no-animation flag and the zero transitions make the restart look like an
                // in-place refresh.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            Log.e(getString(R.string.TAG), "Получено исключение", e);
        }
    }

}
