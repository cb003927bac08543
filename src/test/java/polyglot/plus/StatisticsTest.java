/*
 * Tests the statistics list, which main row 3 opens, against status files written before each
 * test. Rows 0 to 4 start Stat for a language. Rows 5 to 7 save, load and recover the statistics,
 * and pick feeds them document-picker results. A saved line joins seven fields with @, the
 * matching row of 1.log first and of 3.log third. Load writes the fields back and keeps the
 * previous contents in .old files, and recover copies those .old files back after a confirmation.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polyglot.plus.AppRun.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    // Rows of the statistics list with the English interface: five languages, then the actions.
    static final int SAVE = 5, LOAD = 6, RECOVER = 7;

    @Before
    public void statusFiles() throws Exception {
        // Spanish (the second column): two new, one in progress, one learned, one skipped.
        write("1.log", " 0    \n 0    \n 3    \n 8    \n 9    \n" + blank(19));
        write("3.log", "0     \n" + blank(23));
    }

    /** Status files hold a row for every item, unset ones blank. */
    static String blank(int rows) {
        // Each blank row is six spaces, the same width as a set row such as " 0    ".
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < rows; k++) sb.append("      \n");
        return sb.toString();
    }

    static List statistics() {
        return fromMain(3, List.class);
    }

    /** Answers the document picker that the row opened with a file. */
    static void pick(List list, int row, String action, File file) {
        row(list, row);
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        // The open request arrives wrapped, with the real intent in EXTRA_INTENT, while the create
        // request is started as it is.
        Intent asked = action.equals(Intent.ACTION_OPEN_DOCUMENT) ? picker.intent.getParcelableExtra(Intent.EXTRA_INTENT) : picker.intent;
        assertEquals(action, asked.getAction());
        // RESULT_OK with a file Uri stands for the user's choice, and idle then runs the save or
        // the load.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    static File userFile() {
        // The file lives in the app's cache directory, where the app can both write and read it
        // through a file Uri.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "stt.txt");
    }

    @Test
    public void aLanguageShowsItsCounts() {
        List list = statistics();
        Intent shown = row(list, 0);
        assertEquals(Stat.class.getName(), shown.getComponent().getClassName());
        Stat stat = start(shown, Stat.class);
        String page = shadowOf((WebView) stat.findViewById(R.id.WebView1)).getLastLoadDataWithBaseURL().data;
        String cell = "</td><td align=\"center\">";
        // Word from letters counts 2, 1, 1 and 1, from the statuses 0, 0, 3, 8 and 9 found at
        // index 1 of the five set rows. The blank rows add nothing.
        assertTrue(page.contains("Word from letters" + cell + "2" + cell + "1" + cell + "1" + cell + "1</td>"));
        // 3.log's row "0     " has a space at index 1, so phrase from words counts 0.
        assertTrue(page.contains("Phrase from words" + cell + "0" + cell + "0"));
    }

    @Test
    public void saveWritesSevenColumnsAndLoadRestoresThem() throws Exception {
        pick(statistics(), SAVE, Intent.ACTION_CREATE_DOCUMENT, userFile());
        java.util.List<String> saved = Files.readAllLines(userFile().toPath(), StandardCharsets.UTF_8);
        // The first saved line takes " 0    " from 1.log as field 1 and "0     " from 3.log as
        // field 3, with the other five fields blank.
        assertEquals(" 0    @      @0     @      @      @      @      ", saved.get(0));
        assertEquals(" 9    @      @      @      @      @      @      ", saved.get(4));

        // 1.log is cut to one row before the load so that the restore can be seen. Afterwards it
        // is back to 24 rows, and the overwritten row "888888" turns up in 1.old.
        write("1.log", "888888\n");
        pick(statistics(), LOAD, Intent.ACTION_OPEN_DOCUMENT, userFile());
        assertEquals(" 0    ", lines("1.log").get(0));
        assertEquals(24, lines("1.log").size());
        assertEquals("0     ", lines("3.log").get(0));
        assertEquals("888888", lines("1.old").get(0));
    }

    @Test
    public void aFileWithAnotherNumberOfFieldsChangesNothing() throws Exception {
        // A line of three fields instead of seven leaves 1.log as it was and creates no 1.old.
        Files.write(userFile().toPath(), "1@2@3\n".getBytes(StandardCharsets.UTF_8));
        pick(statistics(), LOAD, Intent.ACTION_OPEN_DOCUMENT, userFile());
        assertEquals(" 0    ", lines("1.log").get(0));
        assertTrue(!file("1.old").exists());
    }

    @Test
    public void recoverPutsTheOldFilesBackAfterConfirmation() throws Exception {
        write("1.old", "777777\n");
        List list = statistics();
        assertEquals("Recover the statistics", rowText(list, RECOVER));
        row(list, RECOVER);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of the confirmation dialog copies 1.old back, so 1.log starts with
        // "777777".
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("777777", lines("1.log").get(0));
    }
}
