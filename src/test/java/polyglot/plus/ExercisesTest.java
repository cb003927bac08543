package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polyglot.plus.AppRun.*;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Chooses the exercises and the studied languages, then opens Exercises from the main screen. */
    static Exercises open(int[] exercises, String... langs) {
        android.content.SharedPreferences.Editor ed = prefs().edit().putBoolean("first_exe", false);
        for (int x : exercises) ed.putBoolean("prefs_exercise" + x, true);
        for (String l : langs) ed.putBoolean("prefs_lang_" + l, true);
        ed.commit();
        return fromMain(0, Exercises.class);
    }

    static void click(Exercises e, int id) {
        e.findViewById(id).performClick();
        idle();
    }

    /** Taps the letter tiles of the word in order. */
    static void spell(Exercises e, String word) {
        GridView grid = e.findViewById(R.id.gridView1);
        for (char ch : word.toCharArray()) {
            shadowOf(grid).populateItems();
            shadowOf(grid).performItemClick(e.Letters.indexOf(ch));
        }
        idle();
    }

    static String esWord(Exercises e) {
        return MyUtils.GetIt(e.Dic1es.get(e.i), 1);
    }

    static boolean smileIs(Exercises e, String prefix) {
        int res = shadowOf(((ImageView) e.findViewById(R.id.imageSmile)).getDrawable()).getCreatedFromResId();
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res).startsWith(prefix);
    }

    @Test
    public void exerciseOneSpellsTheWordWithLetterTiles() throws Exception {
        Exercises e = open(new int[]{1}, "es");
        assertEquals(MyUtils.GetIt(e.Dic1en.get(e.i), 1), text(e, R.id.TextViewQuestion));
        click(e, R.id.TextViewIKnow);
        assertTrue(shown(e.findViewById(R.id.gridView1)));

        int first = e.i;
        spell(e, esWord(e));
        assertTrue(smileIs(e, "ic_happy"));
        assertTrue(text(e, R.id.TextViewProgress).endsWith("%"));
        assertEquals('2', lines("1.log").get(first).charAt(1));
        assertTrue(shown(e.findViewById(R.id.TextViewNext)));

        click(e, R.id.TextViewNext);
        assertTrue(shown(e.findViewById(R.id.TextViewIKnow)));
        click(e, R.id.TextViewIKnow);
        String word = esWord(e);
        spell(e, new StringBuilder(word).reverse().toString());
        assertTrue(smileIs(e, "ic_sad"));
        assertEquals(word, text(e, R.id.TextViewRAnswer));
    }

    @Test
    public void exerciseTwoChecksTheTypedWordWithCheckOrEnter() throws Exception {
        Exercises e = open(new int[]{2}, "es");
        click(e, R.id.TextViewIKnow);
        EditText answer = e.findViewById(R.id.EditTextAnswer);
        assertTrue(shown(answer));
        int first = e.i;
        answer.setText(esWord(e));
        click(e, R.id.TextViewCheck);
        assertTrue(smileIs(e, "ic_happy"));
        // Exercise 2 counts one right answer as learned unless the settings ask for more repeats.
        assertEquals('8', lines("2.log").get(first).charAt(1));

        click(e, R.id.TextViewNext);
        click(e, R.id.TextViewIKnow);
        answer.setText("zzz");
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertTrue(smileIs(e, "ic_sad"));
        assertEquals(esWord(e), text(e, R.id.TextViewRAnswer));
    }

    static int tile(int column, int row) {
        int[] left = {R.id.TextViewAnswer1, R.id.TextViewAnswer2, R.id.TextViewAnswer3, R.id.TextViewAnswer4, R.id.TextViewAnswer5, R.id.TextViewAnswer6};
        int[] right = {R.id.TextViewAnswer7, R.id.TextViewAnswer8, R.id.TextViewAnswer9, R.id.TextViewAnswer10, R.id.TextViewAnswer11, R.id.TextViewAnswer12};
        return column == 1 ? left[row] : right[row];
    }

    static int partner(int[][] other, int word) {
        for (int k = 0; k < other.length; k++) if (other[k][0] == word && other[k][1] != 9999) return k;
        return -1;
    }

    @Test
    public void exerciseFiveMatchesSixWordsWithTheirTranslations() throws Exception {
        Exercises e = open(new int[]{5}, "es");
        assertEquals(e.Words1.get(e.Choice1[0][0]), text(e, tile(1, 0)));
        assertEquals(e.Words2.get(e.Choice2[0][0]), text(e, tile(2, 0)));
        int right = partner(e.Choice2, e.Choice1[0][0]);
        int wrong = (right + 1) % 6;

        click(e, tile(1, 0));
        e.findViewById(tile(2, wrong)).performClick();
        assertEquals(2, e.Choice2[wrong][1]);
        idle();
        assertEquals(0, e.Choice2[wrong][1]);

        int word = e.Choice1[0][0];
        click(e, tile(2, right));
        // The pair leaves the board; after a miss it counts as an error.
        assertFalse(shown(e.findViewById(tile(1, 0))));
        assertEquals('1', lines("5.log").get(word).charAt(1));

        // Four more pairs leave one, which ends the exercise: a new board of six pairs.
        for (int pair = 0; pair < 4; pair++) {
            int row = 0;
            while (e.Choice1[row][1] == 9999) row++;
            click(e, tile(1, row));
            click(e, tile(2, partner(e.Choice2, e.Choice1[row][0])));
        }
        for (int k = 0; k < 6; k++) {
            assertEquals(0, e.Choice1[k][1]);
            assertTrue(shown(e.findViewById(tile(1, k))));
            assertTrue(shown(e.findViewById(tile(2, k))));
        }
    }
}
