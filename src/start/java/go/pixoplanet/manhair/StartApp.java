/*
 * Runs the app once as a JUnit test under Robolectric with native graphics. The app-list server is
 * started first, so it is already listening at the app_list_url host when the activity comes up.
 * The launcher activity is then resolved from the manifest and driven to resumed, and posted work
 * is drained. Its decor view is walked for visible texts and drawn into a PNG, and a finally block
 * stops the server whatever fails.
 */
package go.pixoplanet.manhair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: serves the app-list stand-in, starts the manifest's launcher
 * activity under Robolectric, prints the texts on its screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = AppListServer.start(app, new File("stubs/applist"));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // resolveActivity returns null when the manifest declares no launcher activity, and
            // this line then throws NullPointerException.
            ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
            // Naming the component makes the intent explicit, matching what a launcher would send.
            launch.setClassName(info.packageName, info.name);
            // setup() drives the activity through create, start, post-create, resume and visible,
            // so its views are attached and laid out before they are read.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
            // Runs whatever the activity posted to the paused main looper, so the printed texts
            // and the picture reflect it.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("Started " + info.name + ", its screen shows:");
            printTexts(screen);
            // createBitmap throws if the decor view still has zero width or height.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // FileOutputStream needs the target folder to exist already, and nothing here creates
            // it.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        } finally {
            server.stop(0);
        }
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so texts inside hidden containers
        // are skipped, while buttons and other TextView subclasses print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
