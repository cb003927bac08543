/*
 * Launches the app as a launcher would and prints, depth-first, the text of every visible TextView
 * that is not empty. It also draws the decor view into a PNG. Native graphics and a fixed mdpi
 * screen of 360 by 640 dp make both the layout and the bitmap size repeatable between runs.
 */
package polyglot.plus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a launcher does, prints the texts on its screen and saves a
 * screenshot to target/start.png: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("polyglot.plus");
        // The activity class is taken from the launch intent, so the activity drawn is the one the
        // manifest marks for launching.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's measured size after setup. At mdpi one dp is one
        // pixel, so the screen is 360 by 640 pixels. createBitmap throws if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file path is relative to the working directory, so a missing target directory makes
        // FileOutputStream throw. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree, and children are
        // visited in index order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) print(((ViewGroup) view).getChildAt(k));
        }
    }
}
