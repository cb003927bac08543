/*
 * Robolectric tests of the word-list screen: before each test two per-exercise status logs are
 * written, then each test opens the screen for the first language, selects tabs and reads the HTML
 * each tab's WebView last loaded. The menu test changes the stored exercise choice and reopens the
 * screen to show the other log's words.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polyglot.plus.AppRun.*;

import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordsTest {

    @Before
    public void statusFiles() throws Exception {
        // Spanish: "gato" learned, "perro" in progress; in 2.log "casa" is learned.
        StringBuilder one = new StringBuilder(" 8    \n 3    \n");
        StringBuilder two = new StringBuilder("      \n      \n 8    \n");
        // Each loop starts at the number of rows already written, so both logs end up with 24
        // lines.
        for (int row = 2; row < 24; row++) one.append("      \n");
        for (int row = 3; row < 24; row++) two.append("      \n");
        write("1.log", one.toString());
        write("2.log", two.toString());
    }

    /** Words, then the first language (Spanish with the English interface). */
    static Words spanishWords() {
        List languages = fromMain(2, List.class);
        // The first row of the language list opens the word screen for that language.
        return start(row(languages, 0), Words.class);
    }

    /** The page of tab n, shown as the user selects the tab. */
    static String page(Words words, int n) {
        ((TabLayout) words.findViewById(R.id.tablayout)).getTabAt(n).select();
        idle();
        // Confirms that selecting tab n moved the pager to page n as well.
        assertEquals(n, ((ViewPager) words.findViewById(R.id.viewPager)).getCurrentItem());
        // The array order matches the tab order: all words, in progress, learned.
        Class<?> type = new Class<?>[]{AllFragment.class, ProgressFragment.class, LearnedFragment.class}[n];
        for (Fragment f : words.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // Robolectric's shadow keeps the arguments of the last loadDataWithBaseURL call,
                // so the returned string is the rendered page HTML.
                return shadowOf((WebView) f.getView().findViewById(R.id.WebView1)).getLastLoadDataWithBaseURL().data;
            }
        }
        // Reached when no fragment of that page's type is attached.
        throw new AssertionError("no page " + n);
    }

    @Test
    public void theThreeTabsListAllWordsThoseInProgressAndTheLearnedOnes() {
        Words words = spanishWords();
        String all = page(words, 0);
        assertTrue(all.contains("<b>gato</b> [ˈɡato] - cat"));
        // Words past the free version's limit show only the headword.
        assertTrue(all.contains(">pez</font></b>"));
        String progress = page(words, 1);
        assertTrue(progress.contains("<b>perro</b> [ˈpero] - dog"));
        assertTrue(progress.contains("66%"));
        assertFalse(progress.contains("gato"));
        String learned = page(words, 2);
        assertTrue(learned.contains("<b>gato</b>"));
        assertTrue(learned.contains("100%"));
        assertFalse(learned.contains("perro"));
    }

    @Test
    public void theMenuShowsTheWordsOfAnotherExercise() {
        Words words = spanishWords();
        shadowOf(words).clickMenuItem(R.id.action_settings);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        // The dialog offers exactly three exercises.
        assertEquals(3, items.getCount());
        shadowOf(items).performItemClick(1);
        // Choosing index 1 takes effect only once the positive button is pressed, which the stored
        // preference then confirms.
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, prefs().getInt("prefs_wordslist_exercise", 0));

        // The screen is reopened so it reads the new choice, and its learned list now comes from
        // 2.log.
        words = spanishWords();
        String learned = page(words, 2);
        assertTrue(learned.contains("<b>casa</b>"));
        assertFalse(learned.contains("gato"));
    }
}
