/*
 * Robolectric tests, with native graphics, of the eraser screen and the share screen it opens.
 * eraser() passes a solid red 200x200 capture in as JPEG bytes; tests then click controls, inject
 * strokes and read back the drawn bitmap, the saved files, the started intents and the toasts.
 * takeFolderName and fillFolder are shared with ImageselectionTest and must run in that order,
 * because fillFolder first deletes the file the other created. share() writes a blue PNG and keeps
 * its URI in the uri field, which assertSends compares against each outgoing intent.
 */
package go.pixoplanet.manhair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserShareTest {
    /**
     * Set by share() and read by assertSends; null until share() has run.
     */
    private Uri uri;

    /**
     * Loose thresholds because the capture travels as quality-50 JPEG, whose decoded pixels are
     * near red but not exactly Color.RED.
     */
    private static boolean isRed(int c) {
        return Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    /** Opens the eraser as the editor does; setup() also runs the ad's load report. */
    private static Eraser eraser() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 50, jpeg);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Eraser.class)
                .putExtra("imageToShare-uri", jpeg.toByteArray());
        return Robolectric.buildActivity(Eraser.class, i).setup().get();
    }

    @Test
    public void eraserShowsCaptureUnderControls() {
        Eraser e = eraser();
        // Child 0 of the container draws first, so the drawing view lies beneath every later
        // child.
        assertSame(e.drawView, ((ViewGroup) e.findViewById(R.id.eraser_container)).getChildAt(0));
        Bitmap shown = e.drawView.getBitmap();
        assertTrue(isRed(shown.getPixel(100, 100)));
        // x=250 is past the capture's 200-pixel width, so white is expected outside the picture.
        assertEquals(Color.WHITE, shown.getPixel(250, 100));
    }

    @Test
    public void sliderButtonShowsAndHidesSliderAndSwapsIcon() {
        Eraser e = eraser();
        ImageButton button = e.findViewById(R.id.showSliderButton);
        View slider = e.findViewById(R.id.slider);
        button.performClick();
        assertEquals(View.VISIBLE, slider.getVisibility());
        // getCreatedFromResId identifies the drawable by its resource id, so the icon swap is
        // checked without comparing pixels.
        assertEquals(R.drawable.frontbrowse_icon, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(View.INVISIBLE, slider.getVisibility());
        assertEquals(R.drawable.showslider_button, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sliderSetsBrushAndStrokeClearsPixelsAlongItsPath() {
        Eraser e = eraser();
        e.findViewById(R.id.showSliderButton).performClick();
        ((SeekBar) e.findViewById(R.id.slider)).setProgress(40);
        // setProgress(40) fires the slider's change listener, which must carry 40 into brushSize
        // unchanged.
        assertEquals(40, e.brushSize);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < 3; k++) {
            // x runs 20, 100 and 180 at y=100 for down, move and up, so the stroke is a horizontal
            // line across the red capture.
            e.drawView.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[k], 20 + 80 * k, 100, 0));
        }
        Bitmap shown = e.drawView.getBitmap();
        // (100,100) lies on the line and (60,115) is 15 pixels off it, and both are cleared;
        // (100,130) at 30 pixels off and (10,10) stay red, which bounds the cleared band for brush
        // size 40.
        assertEquals(Color.WHITE, shown.getPixel(100, 100));
        assertEquals(Color.WHITE, shown.getPixel(60, 115));
        assertTrue(isRed(shown.getPixel(100, 130)));
        assertTrue(isRed(shown.getPixel(10, 10)));
    }

    @Test
    public void saveWritesPngAndOpensShareImageAfterLoadedAdThenDirectly() {
        Eraser e = eraser();
        for (int save = 0; save < 2; save++) { // the shown ad stays unloaded for the second save
            e.findViewById(R.id.save).performClick();
            File png = new File(e.savedUri.getPath());
            // Each save lands in the MenHairStyle folder on external storage, and the PNG keeps
            // the red of the capture at (10,10).
            assertEquals(new File(Environment.getExternalStorageDirectory(), "MenHairStyle"),
                    png.getParentFile());
            assertTrue(isRed(BitmapFactory.decodeFile(png.getPath()).getPixel(10, 10)));
            IntentForResult started = shadowOf(e).getNextStartedActivityForResult();
            // Request code 2 and a file URI string under imageToShare-uri are what share()
            // reproduces when it opens the share screen directly.
            assertEquals(2, started.requestCode);
            assertEquals(ShareImage.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(Uri.fromFile(png).toString(), started.intent.getStringExtra("imageToShare-uri"));
        }
    }

    /** A file holds the picture folder's name, so no picture can be written. */
    static File takeFolderName() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "MenHairStyle");
        // createNewFile returns false if anything already has the name, so the test fails early
        // instead of checking the wrong state.
        assertTrue(dir.createNewFile());
        return dir;
    }

    /** Makes the folder and fills every name from menhairstyle_0.png to menhairstyle_999.png. */
    static void fillFolder(File dir) throws Exception {
        // Because of &&, mkdirs only runs once the delete succeeded, which needs the empty file
        // takeFolderName made and not a folder with contents.
        assertTrue(dir.delete() && dir.mkdirs());
        for (int i = 0; i < 1000; i++) {
            new File(dir, "menhairstyle_" + i + ".png").createNewFile();
        }
    }

    @Test
    public void failedSaveSharesNothingAndSavesKeepEarlierPictures() throws Exception {
        Eraser e = eraser();
        File dir = takeFolderName();
        e.findViewById(R.id.save).performClick();
        // With a file in the folder's place, the save must stop before starting the share screen
        // or inserting into the media store.
        assertNull(shadowOf(e).getNextStartedActivityForResult());
        assertTrue(shadowOf(e.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        fillFolder(dir);
        // Counts this process's open descriptors through /proc/self/fd on Linux; an equal count
        // after the save shows it left no descriptor open.
        int open = new File("/proc/self/fd").list().length;
        e.findViewById(R.id.save).performClick();
        assertEquals(open, new File("/proc/self/fd").list().length);
        // 1000 filled names plus one means the save chose an unused name and overwrote none of the
        // earlier files.
        assertEquals(1001, dir.list().length);
        // Non-empty proves the picture itself was written, since every pre-made file is empty.
        assertTrue(new File(e.savedUri.getPath()).length() > 0);
    }

    /** Opens the share screen on a 30x20 blue PNG, as the eraser does. */
    private ShareImage share() throws Exception {
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Kept so assertSends can compare EXTRA_STREAM with the exact URI the screen was given.
        uri = Uri.fromFile(f);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareImage.class)
                .putExtra("imageToShare-uri", uri.toString());
        return Robolectric.buildActivity(ShareImage.class, i).setup().get();
    }

    private void assertSends(Intent send, String appPackage) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(appPackage, send.getPackage());
        // Uri.equals compares string forms, so the parcelled URI must match the file URI exactly.
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareImageShowsSavedImage() throws Exception {
        ImageView view = share().findViewById(R.id.shared_image);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    @Test
    public void facebookInstagramAndShareSendTheImage() throws Exception {
        ShareImage s = share();
        s.findViewById(R.id.facebook).performClick();
        assertSends(shadowOf(s).getNextStartedActivity(), "com.facebook.katana");
        s.findViewById(R.id.instagram).performClick();
        assertSends(shadowOf(s).getNextStartedActivity(), "com.instagram.android");
        s.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain send with no package, leaving the choice of target app to the
        // user.
        assertSends(chooser.getParcelableExtra(Intent.EXTRA_INTENT), null);
    }

    @Test
    public void missingAppShowsToast() throws Exception {
        ShareImage s = share();
        // With activity checking on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, which the screen must turn into the toast.
        shadowOf(s.getApplication()).checkActivities(true);
        s.findViewById(R.id.facebook).performClick();
        assertEquals("That app is not installed", ShadowToast.getTextOfLatestToast());
    }

    /** Stands in for Robolectric's wallpaper shadow, which needs an API 36 class under SDK 35. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Last bitmap handed to setBitmap, read by the wallpaper test after the click.
         */
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            set = bitmap;
        }
    }

    /**
     * The Config annotation registers the Wallpapers shadow for this test only, so setBitmap
     * records the bitmap instead of running the platform code.
     */
    @Test
    @Config(shadows = Wallpapers.class)
    public void wallpaperButtonSetsImageWithToast() throws Exception {
        share().findViewById(R.id.wallpaper).performClick();
        assertEquals(30, Wallpapers.set.getWidth());
        // 30 wide and blue match the PNG share() wrote, so the wallpaper is the shared image
        // decoded at full size.
        assertEquals(Color.BLUE, Wallpapers.set.getPixel(5, 5));
        assertEquals("Image set into WallPaper", ShadowToast.getTextOfLatestToast());
    }
}
