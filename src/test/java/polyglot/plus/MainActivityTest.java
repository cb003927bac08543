package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("polyglot.plus");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Clicks row n of the main screen and returns the started intent. */
    static Intent open(Activity main, int n) {
        ListView list = main.findViewById(R.id.list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(n);
        return shadowOf(main).getNextStartedActivity();
    }

    static String label(Activity main, int n) {
        ListView list = main.findViewById(R.id.list);
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(n).findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void eachEntryStartsItsScreen() {
        MainActivity main = launch();
        Class<?>[] screens = {Exercises.class, List.class, List.class, List.class, Prefs.class};
        for (int n = 0; n < screens.length; n++) {
            Intent started = open(main, n);
            assertEquals(screens[n].getName(), started.getComponent().getClassName());
            if (screens[n] == List.class) {
                assertEquals(n, PreferenceManager.getDefaultSharedPreferences(main).getInt("type_list_work", 0));
            }
        }
        assertEquals("Exercises", label(main, 0));
        assertEquals("Settings", label(main, 4));
    }

    @Test
    public void russianInterfaceLabelsTheEntriesInRussian() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefs_face", "Русский").commit();
        MainActivity main = launch();
        String[] labels = {"Упражнения", "Справка", "Слова", "Статистика", "Настройки"};
        for (int n = 0; n < labels.length; n++) assertEquals(labels[n], label(main, n));
    }
}
