/*
 * Starts MainActivity through the package's launcher intent and checks its five entries. It checks
 * which activity each row starts, the type_list_work value that each List row stores, and the row
 * labels in the English and Russian interfaces. The Russian interface is chosen by writing
 * prefs_face before the launch.
 */
package polyglot.plus;

import static org.junit.Assert.assertEquals;
import static polyglot.plus.AppRun.*;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The assertion makes every test fail early if the launcher intent stops resolving to
     * MainActivity; setup() then takes the activity through create, start and resume.
     */
    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("polyglot.plus");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void eachEntryStartsItsScreen() {
        MainActivity main = launch();
        Class<?>[] screens = {Exercises.class, List.class, List.class, List.class, Prefs.class};
        for (int n = 0; n < screens.length; n++) {
            Intent started = row(main, n);
            assertEquals(screens[n].getName(), started.getComponent().getClassName());
            // Rows 1, 2 and 3 all start List and differ only in the type_list_work value they
            // store, which equals the row index. Row 3, for example, stores 3, and StatisticsTest
            // opens that row as its statistics list.
            if (screens[n] == List.class) {
                assertEquals(n, PreferenceManager.getDefaultSharedPreferences(main).getInt("type_list_work", 0));
            }
        }
        assertEquals("Exercises", rowText(main, 0));
        assertEquals("Settings", rowText(main, 4));
    }

    @Test
    public void russianInterfaceLabelsTheEntriesInRussian() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefs_face", "Русский").commit();
        MainActivity main = launch();
        String[] labels = {"Упражнения", "Справка", "Слова", "Статистика", "Настройки"};
        for (int n = 0; n < labels.length; n++) assertEquals(labels[n], rowText(main, n));
    }
}
