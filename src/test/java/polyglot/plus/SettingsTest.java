/*
 * Drives the Prefs activity, whose PreferenceFragment fills android.R.id.content. The tests either
 * tap its list rows or set preference objects directly, then check shared preferences and the
 * flags RecreateExe, RecreateMain and first_exe. Switching prefs_face to Russian reloads Prefs in
 * place and disables the checkbox for the interface language. The same switch sets RecreateExe.
 * MainActivity, stopped in the meantime, shows Russian labels once it is resumed.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polyglot.plus.AppRun.*;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.TypedValue;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static ActivityController<Prefs> settings() {
        Intent intent = row(MainActivityTest.launch(), 4);
        // Prefs is started with the intent that main row 4 returns, as a user would reach it.
        return Robolectric.buildActivity(Prefs.class, intent).setup();
    }

    static PreferenceFragment screen(Prefs prefs) {
        // The fragment is looked up on every call rather than kept, so the fragment of a reloaded
        // screen is the one found.
        return (PreferenceFragment) prefs.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference in the settings list. */
    static void tap(Prefs prefs, String key) {
        // Tapping goes through the ListView's item click, as a user tap would. Adapter items that
        // are not a Preference are skipped, idle runs the work the click posted, and an unknown
        // key throws.
        ListView list = screen(prefs).getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int n = 0; n < adapter.getCount(); n++) {
            if (adapter.getItem(n) instanceof Preference && key.equals(((Preference) adapter.getItem(n)).getKey())) {
                shadowOf(list).performItemClick(n);
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void russianInterfaceReloadsTheScreenAndTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("polyglot.plus")).setup();
        ActivityController<Prefs> settings = Robolectric.buildActivity(Prefs.class,
                row(main.get(), 4)).setup();
        // Main is paused and stopped, as it would be behind the settings screen, so the later
        // restart and resume check what it does on return.
        main.pause().stop();
        CheckBoxPreference russian = (CheckBoxPreference) screen(settings.get()).findPreference("prefs_lang_ru");
        russian.setChecked(true);
        ((ListPreference) screen(settings.get()).findPreference("prefs_face")).setValue("Русский");
        idle();

        Prefs reloaded = settings.get();
        assertEquals("Интерфейс", screen(reloaded).getPreferenceScreen().getPreference(0).getTitle());
        russian = (CheckBoxPreference) screen(reloaded).findPreference("prefs_lang_ru");
        // The Russian checkbox ends up disabled and stored as false, even though it was checked
        // just before the interface switch.
        assertFalse(russian.isEnabled());
        assertFalse(prefs().getBoolean("prefs_lang_ru", true));
        assertTrue(screen(reloaded).findPreference("prefs_lang_en").isEnabled());
        // The interface switch also sets RecreateExe.
        assertTrue(prefs().getBoolean("RecreateExe", false));

        main.restart().resume();
        idle();
        assertEquals("Упражнения", rowText(main.get(), 0));
        // Once main is back on screen its first row is in Russian and RecreateMain reads false.
        assertFalse(prefs().getBoolean("RecreateMain", true));
    }

    @Test
    public void theDarkThemeRecreatesTheScreen() {
        ActivityController<Prefs> settings = settings();
        tap(settings.get(), "dark");
        TypedValue light = new TypedValue();
        // After the dark option is tapped, isLightTheme resolves to 0, which is false, on the
        // recreated screen.
        settings.get().getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
        assertEquals(0, light.data);
    }

    @Test
    public void aLanguageOrAnExerciseRebuildsTheExercises() {
        // RecreateExe is cleared and first_exe is set first, so that any change the taps make can
        // be seen.
        prefs().edit().putBoolean("RecreateExe", false).putBoolean("first_exe", true).commit();
        Prefs settings = settings().get();
        tap(settings, "prefs_lang_de");
        assertTrue(prefs().getBoolean("prefs_lang_de", false));
        assertTrue(prefs().getBoolean("RecreateExe", false));
        // A language tap sets RecreateExe and leaves first_exe true.
        assertTrue(prefs().getBoolean("first_exe", false));

        prefs().edit().putBoolean("RecreateExe", false).commit();
        tap(settings, "prefs_exercise4");
        assertTrue(prefs().getBoolean("RecreateExe", false));
        // An exercise tap sets RecreateExe as well, but clears first_exe.
        assertFalse(prefs().getBoolean("first_exe", true));
    }

    @Test
    public void theVoiceManualOpensInTheBrowserAndTheLastEntryCloses() {
        Prefs settings = settings().get();
        tap(settings, "prefs_mantts");
        Intent manual = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manual.getAction());
        // The manual's address comes from the TTS_manual_en string resource, and tapping
        // customPref, the last entry, finishes Prefs.
        assertEquals(settings.getString(R.string.TTS_manual_en), manual.getDataString());
        tap(settings, "customPref");
        assertTrue(settings.isFinishing());
    }
}
