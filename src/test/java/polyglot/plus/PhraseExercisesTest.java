/*
 * Covers phrase exercises 3, 4, 6 and 8. Native graphics give real TextView layouts, so tap can
 * hit a word tile by its pixel position. Each test opens one Spanish exercise through
 * ExercisesTest.open, with the Russian interface set first when asked. It reads the correct answer
 * from the public fields of Exercises. Progress is checked in each exercise's log file, where the
 * character at index 1 of an item's row changes with the answer. For example it becomes '2' after
 * a right phrase, '1' after a wrong one, and '8' after a right sentence in exercise 6.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static polyglot.plus.AppRun.*;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Phrase exercises; real text layout, so that a tap on the tile line finds its word. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhraseExercisesTest {

    @Before
    public void runTasksInline() {
        // AsyncTask work then runs on the calling thread, so anything a click starts has finished
        // before the assertions that follow it.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    static Exercises open(int exercise, boolean russian) {
        if (russian) prefs().edit().putString("prefs_face", "Русский").commit();
        return ExercisesTest.open(new int[]{exercise}, "es");
    }

    /** Taps the tile of the line that shows the word. */
    static void tap(Exercises e, String word) {
        // Takes the first slot whose word matches, ignoring case; slots holding 999 are passed
        // over.
        int slot = -1;
        for (int j = 0; j < e.Phrase.size() && slot < 0; j++) {
            if (e.Phrase.get(j) != 999 && e.ansrTmp[e.Phrase.get(j)].equalsIgnoreCase(word)) slot = j;
        }
        TextView line = e.findViewById(R.id.TextViewPhrase);
        Layout layout = line.getLayout();
        // The line starts with two spaces; the tile's marks start with its padding.
        int offset = e.PhraseMark.indexOf(slot) + 3;
        int row = layout.getLineForOffset(offset);
        // The point lies one pixel right of the character's left edge and halfway down its line.
        // The view's total padding is added to both coordinates because touch events use view
        // coordinates, not layout coordinates.
        float x = line.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = line.getTotalPaddingTop() + (layout.getLineTop(row) + layout.getLineBottom(row)) / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up event 50 ms later at the same point makes a tap, and idle
        // then runs whatever the tap posted.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void exerciseThreeBuildsThePhraseFromWordTiles() throws Exception {
        Exercises e = open(3, false);
        assertEquals(e.Dic3trans.get(e.i), text(e, R.id.TextViewQuestion));
        assertTrue(text(e, R.id.TextViewPrompt).contains("presente"));
        ExercisesTest.click(e, R.id.TextViewIKnow);
        String[] words = e.Dic3phrase.get(e.i).split(" ");
        // More tiles than words: the others come from phrases with the same prompt.
        assertTrue(e.Phrase.size() > words.length);

        tap(e, words[0]);
        // e.n reads 1 after one tile is placed and returns to 0 once the answer line is tapped.
        assertEquals(1, e.n);
        ExercisesTest.click(e, R.id.TextViewAnswer);
        assertEquals(0, e.n);

        int item = e.i;
        for (String w : words) tap(e, w);
        assertTrue(ExercisesTest.smileIs(e, "ic_happy"));
        assertEquals(e.Dic3phrase.get(item), text(e, R.id.TextViewAnswer));
        // The item's row in 3.log holds '2' at index 1 after the phrase is built in the right
        // order.
        assertEquals('2', lines("3.log").get(item).charAt(1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void exerciseThreeMarksAWrongOrderWithTheRussianInterface() throws Exception {
        Exercises e = open(3, true);
        assertEquals(e.Dic3trans.get(e.i), text(e, R.id.TextViewQuestion));
        // With the Russian interface, the question holds only lowercase Cyrillic letters and
        // spaces.
        assertTrue(e.Dic3trans.get(e.i).matches("[а-яё ]+"));
        ExercisesTest.click(e, R.id.TextViewIKnow);
        String[] words = e.Dic3phrase.get(e.i).split(" ");
        int item = e.i;
        // Tapping the words from last to first builds a wrong order, which gives the sad face and
        // '1' at index 1 of the item's row.
        for (int k = words.length - 1; k >= 0; k--) tap(e, words[k]);
        assertTrue(ExercisesTest.smileIs(e, "ic_sad"));
        assertEquals('1', lines("3.log").get(item).charAt(1));

        // Below the result card and the group's phrases, Next can still be brought into the window.
        View next = e.findViewById(R.id.TextViewNext);
        next.requestRectangleOnScreen(new Rect(0, 0, next.getWidth(), next.getHeight()), true);
        int[] at = new int[2];
        next.getLocationInWindow(at);
        // After scrolling, the bottom edge of Next lies within the decor view's height on the 360
        // by 640 dp screen this test sets.
        assertTrue(at[1] + next.getHeight() <= e.getWindow().getDecorView().getHeight());
        ExercisesTest.click(e, R.id.TextViewNext);
        assertTrue(shown(e.findViewById(R.id.TextViewIKnow)));
    }

    @Test
    public void exerciseFourColoursEachTypedWord() throws Exception {
        Exercises e = open(4, false);
        ExercisesTest.click(e, R.id.TextViewIKnow);
        EditText answer = e.findViewById(R.id.EditTextAnswer);
        assertTrue(shown(answer));
        String[] words = e.Dic3phrase.get(e.i).split(" ");
        int item = e.i;
        // The typed answer keeps the first and third words and puts "xxx" in place of the second,
        // so this needs a phrase of at least three words.
        answer.setText(words[0] + " xxx " + words[2]);
        ExercisesTest.click(e, R.id.TextViewCheck);

        Spanned shown = (Spanned) ((TextView) e.findViewById(R.id.TextViewAnswer)).getText();
        int green = e.getResources().getColor(R.color.GreenDay);
        // Right words are coloured GreenDay and a wrong word Color.RED.
        assertEquals(green, colourOf(shown, words[0]));
        assertEquals(Color.RED, colourOf(shown, "xxx"));
        assertEquals(green, colourOf(shown, words[2]));
        assertEquals(e.Dic3phrase.get(item), text(e, R.id.TextViewRAnswer));
        assertEquals('1', lines("4.log").get(item).charAt(1));
    }

    /**
     * Looks up the first place the word occurs and returns the colour of the first
     * ForegroundColorSpan that covers that range.
     */
    static int colourOf(Spanned text, String word) {
        int at = text.toString().indexOf(word);
        return text.getSpans(at, at + word.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void exerciseSixPutsTheSentenceInOrder() throws Exception {
        Exercises e = open(6, false);
        // MyUtils.GetIt field 2 of a Dic6 item is the question shown, and field 1 is the sentence
        // to put in order.
        assertEquals(MyUtils.GetIt(e.Dic6.get(e.i), 2), text(e, R.id.TextViewQuestion));
        ExercisesTest.click(e, R.id.TextViewIKnow);
        int item = e.i;
        String sentence = MyUtils.GetIt(e.Dic6.get(item), 1);
        for (String w : sentence.split(" ")) tap(e, w);
        assertTrue(ExercisesTest.smileIs(e, "ic_happy"));
        // Exercises 6 and 8 count one right answer as learned unless the settings ask for more.
        assertEquals('8', lines("6en.log").get(item).charAt(1));
    }

    @Test
    public void exerciseSixWithTheRussianInterfaceKeepsItsOwnProgress() throws Exception {
        Exercises e = open(6, true);
        assertTrue(text(e, R.id.TextViewQuestion).matches("[а-яё ]+"));
        ExercisesTest.click(e, R.id.TextViewGiveUp1);
        assertEquals(MyUtils.GetIt(e.Dic6.get(e.i), 1), text(e, R.id.TextViewAnswer));
        ExercisesTest.click(e, R.id.TextViewSkip);
        // A skip writes a 9 to 6ru.log, and 6en.log is never created, so each interface language
        // keeps its own progress file.
        assertTrue(lines("6ru.log").toString().contains(" 9"));
        assertFalse(file("6en.log").exists());
    }

    static int tile(int column, int row) {
        // Leaves the mapping from a column and row to a view id to ExercisesTest.
        return ExercisesTest.tile(column, row);
    }

    @Test
    public void exerciseEightJoinsFourPhraseHalves() throws Exception {
        Exercises e = open(8, false);
        // Four left tiles show and the fifth row stays hidden.
        for (int k = 0; k < 4; k++) assertTrue(shown(e.findViewById(tile(1, k))));
        assertFalse(shown(e.findViewById(tile(1, 4))));
        // The clone keeps the four phrases that were played for the checks made after the rounds.
        int[] phrases = e.iPhrases.clone();
        for (int pair = 0; pair < 4; pair++) {
            int row = 0;
            while (e.Choice1ph[row][1] == 9999) row++;
            int left = e.Choice1ph[row][0];
            int right = ExercisesTest.partner(e.Choice2ph, left);
            ExercisesTest.click(e, tile(1, row));
            ExercisesTest.click(e, tile(2, right));
            // The first round joins row 0, and that tile stays hidden through the next two rounds;
            // the check is not made after the fourth pair.
            if (pair < 3) assertFalse(shown(e.findViewById(tile(1, 0))));
        }
        String prompt = text(e, R.id.TextViewPrompt);
        for (int p : phrases) {
            assertTrue(prompt.contains(e.Words1.get(p)));
            assertTrue(prompt.contains(e.Words2.get(p)));
        }
        assertEquals('8', lines("8en.log").get(phrases[0]).charAt(1));
        assertTrue(shown(e.findViewById(R.id.imagePron)));
        // The text for speech begins with the left half of the first phrase played.
        assertTrue(e.StrForTTS().startsWith(e.Words1.get(phrases[0])));
    }
}
