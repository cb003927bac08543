package polyglot.plus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Runs the app as a user does: from the main screen, through the screens it starts. */
class AppRun {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Clicks entry n of the main screen and starts the screen it opens. */
    static <T extends Activity> T fromMain(int n, Class<T> screen) {
        return start(row(MainActivityTest.launch(), n), screen);
    }

    /** Starts the screen that an intent opens, as the system does. */
    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks row n of a list screen and returns the intent it starts. */
    static Intent row(Activity screen, int n) {
        ListView list = screen.findViewById(R.id.list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(n);
        return shadowOf(screen).getNextStartedActivity();
    }

    static String rowText(Activity screen, int n) {
        ListView list = screen.findViewById(R.id.list);
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(n).findViewById(R.id.text1)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view and all its parents are shown. */
    static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static List<String> lines(String name) throws Exception {
        return Files.readAllLines(file(name).toPath(), StandardCharsets.UTF_8);
    }

    static void write(String name, String content) throws Exception {
        Files.write(file(name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
