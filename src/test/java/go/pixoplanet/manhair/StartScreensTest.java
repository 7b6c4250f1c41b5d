/*
 * Robolectric tests of the start screen, of the photo-choice screen with its more-apps grid, and
 * of the exit paths. Grid tests start an HTTP server on the app_list_url host, serving either the
 * stubs/applist folder or an apps.json written to a temporary folder. With AsyncTask work run
 * inline, the list arrives once the main looper is idled. Exit tests go through assertExits, which
 * turns System.exit into an exception so the test run survives, then checks that the activity
 * finished and the process was marked killed.
 */
package go.pixoplanet.manhair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runAppListTaskInline() {
        // AsyncTask background work runs directly on the thread that executes the task, so only
        // the main-looper results remain for idle() to deliver.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectOpensPhotoChoiceAndRatesAndLeavesOnSecondBack() {
        Select select = Robolectric.buildActivity(Select.class).setup().get();
        select.findViewById(R.id.start).performClick();
        assertEquals(Selectivity.class.getName(),
                shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        select.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=go.pixoplanet.manhair",
                shadowOf(select).getNextStartedActivity().getDataString());

        // The first back only warns; after 2 s of the paused clock the warning has lapsed, so the
        // next back warns again, and only the third, right after it, finishes.
        select.onBackPressed();
        assertFalse(select.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        select.onBackPressed();
        assertFalse(select.isFinishing());
        select.onBackPressed();
        assertTrue(select.isFinishing());
    }

    @Test
    public void storePageFallsBackToHttpsWithoutStoreApp() {
        // Unresolved activities now fail to start, so the market URI fails and only the registered
        // browser entry can take the https page.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=go.pixoplanet.manhair");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        Select select = Robolectric.buildActivity(Select.class).setup().get();
        select.findViewById(R.id.rate).performClick();
        assertEquals(web, shadowOf(select).getNextStartedActivity().getData());
    }

    @Test
    public void moreAppsGridShowsServedAppsAndOpensTheirStorePage() throws Exception {
        // The folder path is relative to the working directory, so these tests must run from the
        // project root.
        HttpServer server = AppListServer.start(app, new File("stubs/applist"));
        try {
            Selectivity selectivity = Robolectric.buildActivity(Selectivity.class).setup().get();
            idle();
            GridView grid = selectivity.findViewById(R.id.grid1);
            String[] names = {"Beard Maker", "Photo Frames", "Face Swap", "Sticker Studio",
                    "Collage Maker", "Selfie Filters"};
            assertEquals(names.length, grid.getAdapter().getCount());
            for (int i = 0; i < names.length; i++) {
                // A null convertView makes the adapter build a fresh cell for each position.
                View cell = grid.getAdapter().getView(i, null, grid);
                assertEquals(names[i], ((TextView) cell.findViewById(R.id.imagetext)).getText().toString());
                ImageView icon = cell.findViewById(R.id.image);
                // Picasso batches its results for 200 ms of the (paused) clock.
                for (int wait = 0; wait < 100 && icon.getDrawable() == null; wait++) {
                    // The real sleep lets the download threads work while idleFor advances the
                    // paused main clock; at most 100 rounds, about 5 s of sleeping.
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                assertEquals(96, icon.getDrawable().getIntrinsicWidth());
            }
            // Clicking position 1 must open the store page for that entry's package.
            grid.performItemClick(grid.getChildAt(1), 1, 0);
            assertEquals("market://details?id=com.example.photoframes",
                    shadowOf(selectivity).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void listThatFailsToLoadLeavesGridUnset() throws Exception {
        // The second entry lacks its package: the first must not stay behind.
        Files.writeString(folder.getRoot().toPath().resolve("apps.json"),
                "[{\"name\":\"A\",\"image\":\"a.png\",\"package\":\"a\"},{\"name\":\"B\"}]");
        HttpServer server = AppListServer.start(app, folder.getRoot());
        try {
            Selectivity selectivity = Robolectric.buildActivity(Selectivity.class).setup().get();
            idle();
            // The failed parse must leave the app list empty and the grid field and adapter unset,
            // so no partial list is shown.
            assertTrue(selectivity.apps.isEmpty());
            assertNull(selectivity.gridView);
            assertNull(((GridView) selectivity.findViewById(R.id.grid1)).getAdapter());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void gridOfFewAppsShowsEachOnceAndRebindsRecycledCells() throws Exception {
        Files.writeString(folder.getRoot().toPath().resolve("apps.json"), "[{\"name\":\"A\",\"image\":\"a.png\","
                + "\"package\":\"a\"},{\"name\":\"B\",\"image\":\"b.png\",\"package\":\"b\"}]");
        HttpServer server = AppListServer.start(app, folder.getRoot());
        try {
            Selectivity selectivity = Robolectric.buildActivity(Selectivity.class).setup().get();
            // 100 ms of the paused clock delivers the posted list; icons are not waited for here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            GridView grid = selectivity.findViewById(R.id.grid1);
            // Two entries give exactly two cells, none repeated to fill the grid.
            assertEquals(2, grid.getChildCount());
            View cell = grid.getAdapter().getView(0, null, grid);
            // Handing the first cell back as convertView must return that same view, rebound to
            // entry 1's name.
            assertSame(cell, grid.getAdapter().getView(1, cell, grid));
            assertEquals("B", ((TextView) cell.findViewById(R.id.imagetext)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void galleryPickOpensEditorAndIgnoresDoubleTap() {
        Selectivity selectivity = Robolectric.buildActivity(Selectivity.class).setup().get();
        ShadowActivity shadow = shadowOf(selectivity);
        View gallery = selectivity.findViewById(R.id.gallery);
        gallery.performClick();
        // The second click comes at once on the paused clock and must be ignored; a click one
        // second later is accepted again.
        gallery.performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertNull(shadow.getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        gallery.performClick();
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivityForResult().intent.getAction());

        // Returning the pick's result makes the screen start the editor with the picked URI as a
        // string extra.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/face.png")));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(Imageselection.class.getName(), editor.getComponent().getClassName());
        assertEquals("file:///sdcard/face.png", editor.getStringExtra("image_Uri"));
    }

    @Test
    public void backShowsExitDialogWhoseNoClosesAndExitEndsTheApp() {
        Selectivity selectivity = Robolectric.buildActivity(Selectivity.class).setup().get();
        selectivity.onBackPressed();
        // Back opens the custom exit dialog, whose no button dismisses it; the next back opens it
        // again for the yes path.
        assertTrue(selectivity.dialog.isShowing());
        selectivity.dialog.findViewById(R.id.exit_no).performClick();
        assertFalse(selectivity.dialog.isShowing());
        selectivity.onBackPressed();
        assertExits(selectivity, () -> selectivity.dialog.findViewById(R.id.exit_yes).performClick());

        Selectivity other = Robolectric.buildActivity(Selectivity.class).setup().get();
        other.findViewById(R.id.exit).performClick();
        assertExits(other, () -> {
            // idle() runs inside the click, so anything the positive button posted runs while
            // exits are still trapped.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        // Exiter must already be finishing after create alone.
        assertTrue(Robolectric.buildActivity(Exiter.class).create().get().isFinishing());
    }

    private static void assertExits(Activity activity, Runnable click) {
        // Clears earlier kill records so the final assertion sees only this click's.
        ShadowProcess.clearKilledProcesses();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps the rest of the run, including restoring the
            // previous manager, from being refused.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click.run();
            // Reached only when the click returns without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        // Because the exception ends the click at System.exit, this passes only when the process
        // kill comes before the exit call.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
