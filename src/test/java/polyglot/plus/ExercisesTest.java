/*
 * Robolectric tests that start Exercises from the main screen with chosen preferences, then tap
 * its views as a user would. The helpers set exercise and language flags in the default shared
 * preferences, click views or grid tiles, and then idle the main looper so posted work runs before
 * any assertion. Checks read the activity's fields directly, the status files through
 * AppRun.lines, and the shadows of dialogs, MediaPlayer and TextToSpeech. AsyncTasks run inline,
 * so background work is done by the time a click returns.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polyglot.plus.AppRun.*;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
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
        // Every AsyncTask runs on the calling thread, so its result is in place when the call that
        // started it returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    /** Chooses the exercises and the studied languages, then opens Exercises from the main screen. */
    static Exercises open(int[] exercises, String... langs) {
        // first_exe set to false skips the exercise picker that a first run shows.
        android.content.SharedPreferences.Editor ed = prefs().edit().putBoolean("first_exe", false);
        for (int x : exercises) ed.putBoolean("prefs_exercise" + x, true);
        for (String l : langs) ed.putBoolean("prefs_lang_" + l, true);
        ed.commit();
        // Entry 0 of the main screen starts Exercises.
        return fromMain(0, Exercises.class);
    }

    static void click(Exercises e, int id) {
        e.findViewById(id).performClick();
        // Runs work posted to the main looper, such as steps delayed after a tap.
        idle();
    }

    /** Taps the letter tiles of the word in order. */
    static void spell(Exercises e, String word) {
        GridView grid = e.findViewById(R.id.gridView1);
        for (char ch : word.toCharArray()) {
            // The grid's views are filled again before each tap; indexOf picks the first tile
            // holding the letter.
            shadowOf(grid).populateItems();
            shadowOf(grid).performItemClick(e.Letters.indexOf(ch));
        }
        idle();
    }

    static String esWord(Exercises e) {
        // Field 1 of the current Dic1es entry, at index e.i.
        return MyUtils.GetIt(e.Dic1es.get(e.i), 1);
    }

    static boolean smileIs(Exercises e, String prefix) {
        // The drawable's resource id is turned into its entry name, so the check works by a prefix
        // such as "ic_happy".
        int res = shadowOf(((ImageView) e.findViewById(R.id.imageSmile)).getDrawable()).getCreatedFromResId();
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(res).startsWith(prefix);
    }

    @Test
    public void exerciseOneSpellsTheWordWithLetterTiles() throws Exception {
        Exercises e = open(new int[]{1}, "es");
        // The question shows field 1 of the current Dic1en entry.
        assertEquals(MyUtils.GetIt(e.Dic1en.get(e.i), 1), text(e, R.id.TextViewQuestion));
        click(e, R.id.TextViewIKnow);
        assertTrue(shown(e.findViewById(R.id.gridView1)));

        int first = e.i;
        spell(e, esWord(e));
        assertTrue(smileIs(e, "ic_happy"));
        assertTrue(text(e, R.id.TextViewProgress).endsWith("%"));
        // Each line of 1.log holds one character per language; column 1, used for Spanish here,
        // reads '2' after one right spelling.
        assertEquals('2', lines("1.log").get(first).charAt(1));
        assertTrue(shown(e.findViewById(R.id.TextViewNext)));

        click(e, R.id.TextViewNext);
        assertTrue(shown(e.findViewById(R.id.TextViewIKnow)));
        click(e, R.id.TextViewIKnow);
        String word = esWord(e);
        // Spelling the word backwards is graded wrong, and the right word is then shown.
        spell(e, new StringBuilder(word).reverse().toString());
        assertTrue(smileIs(e, "ic_sad"));
        assertEquals(word, text(e, R.id.TextViewRAnswer));
    }

    @Test
    public void exerciseTwoChecksTheTypedWordWithCheckOrEnter() throws Exception {
        soundEffects();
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
        // The player is captured between press and release, to show that the release doesn't grade
        // a second time.
        MediaPlayer graded = e.mediaPlayer;
        answer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        // The key's press and release grade the answer once.
        assertSame(graded, e.mediaPlayer);
        assertTrue(smileIs(e, "ic_sad"));
        assertEquals(esWord(e), text(e, R.id.TextViewRAnswer));
    }

    /**
     * Column 1 maps rows 0 to 5 onto the left answer views; any other column maps onto the right
     * ones.
     */
    static int tile(int column, int row) {
        int[] left = {R.id.TextViewAnswer1, R.id.TextViewAnswer2, R.id.TextViewAnswer3, R.id.TextViewAnswer4, R.id.TextViewAnswer5, R.id.TextViewAnswer6};
        int[] right = {R.id.TextViewAnswer7, R.id.TextViewAnswer8, R.id.TextViewAnswer9, R.id.TextViewAnswer10, R.id.TextViewAnswer11, R.id.TextViewAnswer12};
        return column == 1 ? left[row] : right[row];
    }

    static int partner(int[][] other, int word) {
        // Returns the row in other whose word is word, passing over rows whose second value is
        // 9999; -1 if there is none.
        for (int k = 0; k < other.length; k++) if (other[k][0] == word && other[k][1] != 9999) return k;
        return -1;
    }

    @Test
    public void exerciseFiveMatchesSixWordsWithTheirTranslations() throws Exception {
        soundEffects();
        Exercises e = open(new int[]{5}, "es");
        assertEquals(e.Words1.get(e.Choice1[0][0]), text(e, tile(1, 0)));
        assertEquals(e.Words2.get(e.Choice2[0][0]), text(e, tile(2, 0)));
        int right = partner(e.Choice2, e.Choice1[0][0]);
        // The row after the right one, wrapping around: right 5 gives 0.
        int wrong = (right + 1) % 6;

        click(e, tile(1, 0));
        // No idle here, so the wrong tile's state 2 is seen before the posted reset sets it back
        // to 0.
        e.findViewById(tile(2, wrong)).performClick();
        assertEquals(2, e.Choice2[wrong][1]);
        idle();
        assertEquals(0, e.Choice2[wrong][1]);

        int word = e.Choice1[0][0];
        click(e, tile(2, right));
        // The pair leaves the board; after a miss it counts as an error.
        assertFalse(shown(e.findViewById(tile(1, 0))));
        // After the earlier miss, the word's row in 5.log has '1' in the Spanish column.
        assertEquals('1', lines("5.log").get(word).charAt(1));
        MediaPlayer sound = e.mediaPlayer;

        // Four more pairs leave one, which ends the exercise: a new board of six pairs.
        for (int pair = 0; pair < 4; pair++) {
            // Finds the first left row still on the board, skipping rows marked 9999.
            int row = 0;
            while (e.Choice1[row][1] == 9999) row++;
            click(e, tile(1, row));
            click(e, tile(2, partner(e.Choice2, e.Choice1[row][0])));
            // Each pair's sound releases the one before.
            if (pair == 0) assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
        // Every row of the new board has state 0, and both of its tiles are shown.
        for (int k = 0; k < 6; k++) {
            assertEquals(0, e.Choice1[k][1]);
            assertTrue(shown(e.findViewById(tile(1, k))));
            assertTrue(shown(e.findViewById(tile(2, k))));
        }
    }

    static int key(char digit) {
        int[] keys = {R.id.TextViewNum0, R.id.TextViewNum1, R.id.TextViewNum2, R.id.TextViewNum3, R.id.TextViewNum4,
                R.id.TextViewNum5, R.id.TextViewNum6, R.id.TextViewNum7, R.id.TextViewNum8, R.id.TextViewNum9};
        // digit - '0' gives the key's index: '7' picks TextViewNum7.
        return keys[digit - '0'];
    }

    @Test
    public void exerciseSevenTakesTheResultOnTheKeypad() {
        installSpeechEngine();
        Exercises e = open(new int[]{7}, "es");
        // Passes the voice data check and reports the engine ready before anything is spoken.
        ShadowTextToSpeech tts = answerSpeechCheck(e);
        assertTrue(shown(e.findViewById(R.id.TableRowKeyboardNum)));
        click(e, R.id.imagePronNum);
        String[] operators = {"más", "menos", "por", "entre"};
        // The problem is spoken as num1, the Spanish word for operator num_oper (0 to 3), then
        // num2.
        assertEquals(e.num1 + " " + operators[e.num_oper] + " " + e.num2, tts.getLastSpokenText());
        String result = String.valueOf(e.GetNumResult());
        for (char d : result.toCharArray()) click(e, key(d));
        // An extra 9 followed by delete leaves ansr equal to the result, so delete removes only
        // the last digit.
        click(e, key('9'));
        click(e, R.id.TextViewNumDel);
        assertEquals(result, e.ansr);
        click(e, R.id.TextViewNumEnter);
        assertTrue(smileIs(e, "ic_happy"));
        assertTrue(shown(e.findViewById(R.id.TextViewNext)));

        click(e, R.id.TextViewNext);
        assertTrue(shown(e.findViewById(R.id.TableRowKeyboardNum)));
        assertEquals("", e.ansr);
        // Types a digit that can't be the result's first, then skip must clear it and keep the
        // keypad shown.
        click(e, key(result.charAt(0) == '9' ? '8' : '9'));
        click(e, R.id.TextViewNumSkip);
        assertEquals("", e.ansr);
        assertTrue(shown(e.findViewById(R.id.TableRowKeyboardNum)));
    }

    static AlertDialog dialog() {
        // The newest dialog on record, cast to the appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theFirstRunAndTheMenuOpenTheExercisePicker() {
        // No first_exe value here, so opening Exercises shows the picker.
        prefs().edit().putBoolean("prefs_lang_es", true).putBoolean("prefs_exercise1", true).commit();
        Exercises e = fromMain(0, Exercises.class);
        assertTrue(dialog().isShowing());
        ListView items = dialog().getListView();
        assertEquals(8, items.getCount());
        // Row 2 of the eight is exercise 3; with exercise 1 already on, OK saves both and clears
        // first_exe.
        shadowOf(items).performItemClick(2);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getBoolean("prefs_exercise1", false));
        assertTrue(prefs().getBoolean("prefs_exercise3", false));
        assertFalse(prefs().getBoolean("first_exe", true));

        e = fromMain(0, Exercises.class);
        // ListExe holds the chosen exercises, here 1 and 3.
        assertEquals(Arrays.asList(1, 3), e.ListExe);
        // The settings menu item opens the same picker.
        shadowOf(e).clickMenuItem(R.id.action_settings);
        assertEquals(8, dialog().getListView().getCount());
    }

    @Test
    public void withoutALanguageOrAnExerciseTheWarningCloses() {
        // An exercise is on but no language: the warning is message41, and its negative button
        // finishes the screen.
        prefs().edit().putBoolean("first_exe", false).putBoolean("prefs_exercise1", true).commit();
        Exercises e = fromMain(0, Exercises.class);
        assertEquals(e.getString(R.string.message41_en), message());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(e.isFinishing());

        // A language is on but no exercise: the warning is message40.
        prefs().edit().putBoolean("prefs_exercise1", false).putBoolean("prefs_lang_es", true).commit();
        fromMain(0, Exercises.class);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message40_en), message());
    }

    @Test
    public void theBottomMarginFollowsItsSetting() {
        // bottom_size "150" scales by 1.5: with gvPadB at 10 px, the portrait max height is
        // (int)(10 * 2 * 1.5) = 30.
        prefs().edit().putString("bottom_size", "150").commit();
        Exercises e = open(new int[]{2}, "es");
        float margin = e.getResources().getDimension(R.dimen.gvPadB);
        assertEquals((int) (margin * 2 * 1.5f), ((TextView) e.findViewById(R.id.TextViewBottom)).getMaxHeight());
        // Activities started from here on use the landscape qualifier.
        RuntimeEnvironment.setQualifiers("+land");
        e = fromMain(0, Exercises.class);
        // In landscape, the same margin gives (int)(10 * 1.5) - (int)10 = 5.
        assertEquals((int) (margin * 1.5f) - (int) margin, ((TextView) e.findViewById(R.id.TextViewBottom)).getMaxHeight());
    }

    @Test
    public void exercisesAndStudiedLanguagesTakeTurns() {
        Exercises e = open(new int[]{1, 2}, "es", "it", "en");
        java.util.Set<String> seen = new java.util.TreeSet<>();
        int last = e.numexe;
        // Six rounds of give up then skip; each must change numexe, and the languages met are
        // collected.
        for (int k = 0; k < 6; k++) {
            seen.add(e.lang);
            click(e, R.id.TextViewGiveUp1);
            click(e, R.id.TextViewSkip);
            assertNotEquals(last, e.numexe);
            last = e.numexe;
        }
        // Only Spanish and Italian come up, though English is chosen too.
        assertEquals("[es, it]", seen.toString());
    }

    @Test
    public void progressComesFromTheStatusFileAndTheItemResumes() throws Exception {
        // English is learned everywhere; Spanish is learned except row 5 and unset in the last row.
        StringBuilder stt = new StringBuilder();
        // 24 rows: column 0 is English and column 1 Spanish; row 5 has Spanish status 0, and row
        // 23 has it unset.
        for (int row = 0; row < 24; row++) stt.append(row == 5 ? "80    \n" : row == 23 ? "8     \n" : "88    \n");
        write("1.log", stt.toString());
        Exercises e = open(new int[]{1}, "es");
        // The screen starts at row 5, and row 23's unset Spanish column is written as 0.
        assertEquals(5, e.i);
        assertEquals("80    ", lines("1.log").get(23));
        String question = text(e, R.id.TextViewQuestion);

        click(e, R.id.TextViewIKnow);
        // Types only the first letter before closing; on reopening, the same item and that partial
        // answer must come back.
        spell(e, esWord(e).substring(0, 1));
        e.finish();
        Exercises again = fromMain(0, Exercises.class);
        assertEquals(5, again.i);
        assertEquals(question, text(again, R.id.TextViewQuestion));
        assertEquals(esWord(again).substring(0, 1), again.ansr);
    }

    /** A speech engine that can install voice data, as the first RunTTS asks for. */
    static void installSpeechEngine() {
        // Makes the package manager resolve the install intent, so an engine appears to exist.
        Intent install = new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        ResolveInfo engine = new ResolveInfo();
        engine.activityInfo = new android.content.pm.ActivityInfo();
        engine.activityInfo.packageName = "tts.engine";
        engine.activityInfo.name = "Install";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(install, engine);
    }

    /** Answers the voice data check as the engine does, and reports the engine ready. */
    static ShadowTextToSpeech answerSpeechCheck(Exercises e) {
        // TTS stays null until the check result comes back.
        assertNull(e.TTS);
        org.robolectric.shadows.ShadowActivity.IntentForResult check = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        assertEquals(5164, check.requestCode);
        // A pass result makes the screen create the engine, which is then reported ready through
        // onInit.
        shadowOf(e).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        idle();
        assertNotNull(e.TTS);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void wordsAreSpokenAndAnswersSound() throws Exception {
        installSpeechEngine();
        soundEffects();
        Exercises e = open(new int[]{1}, "es");
        ShadowTextToSpeech tts = answerSpeechCheck(e);
        click(e, R.id.TextViewIKnow);
        spell(e, esWord(e));
        // One of the raw sounds true1 to true4 is playing.
        assertTrue(sounds("true").contains(shadowOf(e.mediaPlayer).getDataSource()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(e.mediaPlayer).getState());
        assertTrue(tts.getSpokenTextList().contains(esWord(e)));

        // The pronounce button repeats the word, slower at every second press.
        tts.clearLastSpokenText();
        assertTrue(shown(e.findViewById(R.id.imagePron)));
        click(e, R.id.imagePron);
        // Rates seen: 100 on the first press, 50 on the second.
        assertEquals(100, rate());
        click(e, R.id.imagePron);
        assertEquals(50, rate());
        assertEquals("Mira: " + esWord(e) + ".", tts.getLastSpokenText());

        click(e, R.id.TextViewNext);
        click(e, R.id.TextViewIKnow);
        spell(e, new StringBuilder(esWord(e)).reverse().toString());
        assertTrue(sounds("false").contains(shadowOf(e.mediaPlayer).getDataSource()));
    }

    /** Turns the answer sounds on and lets the players load them. */
    static void soundEffects() throws Exception {
        // MediaInfo with a 500 ms duration and no preparation delay lets each sound prepare at
        // once.
        for (DataSource sound : sounds("true")) ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(500, 0));
        for (DataSource sound : sounds("false")) ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(500, 0));
        prefs().edit().putBoolean("prefs_sound_effects", true).commit();
    }

    static java.util.List<DataSource> sounds(String name) throws Exception {
        java.util.List<DataSource> list = new java.util.ArrayList<>();
        for (int k = 1; k <= 4; k++) {
            // Looks up raw ids such as R.raw.true1 by reflection and builds the android.resource
            // URI that the player is given.
            list.add(DataSource.toDataSource("android.resource://polyglot.plus/" + R.raw.class.getField(name + k).getInt(null)));
        }
        return list;
    }

    /** The speech rate set on the engine, in percent. */
    static int rate() throws Exception {
        // Reads TextToSpeech's private mParams by reflection, where the set rate is kept.
        java.lang.reflect.Field params = TextToSpeech.class.getDeclaredField("mParams");
        params.setAccessible(true);
        return ((android.os.Bundle) params.get(ShadowTextToSpeech.getLastTextToSpeechInstance())).getInt(TextToSpeech.Engine.KEY_PARAM_RATE);
    }
}
