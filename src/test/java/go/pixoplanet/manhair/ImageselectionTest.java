/*
 * Robolectric tests of the hair editor, opened before each test on a 200x100 blue PNG written to a
 * temporary folder. Touch input goes through the activity's dispatchTouchEvent at window
 * coordinates: event() builds each MotionEvent and gesture() plays two-finger sequences. The hair
 * view's image matrix and alpha are then read back to see how it was moved, scaled, turned or
 * faded. Other tests click the style, colour, save, share, eraser and cancel controls and check
 * the started intents, the written picture and the media-store inserts, and one test feeds the
 * gesture detectors directly.
 */
package go.pixoplanet.manhair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.NoOpMoveListener;
import unnamed.NoOpRotateListener;
import unnamed.MoveDetector;
import unnamed.RotateDetector;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageselectionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Imageselection editor;
    private View hair;

    @Before
    public void openEditorOnPhoto() throws Exception {
        File photo = folder.newFile("photo.png");
        Bitmap blue = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Imageselection.class)
                .putExtra("image_Uri", Uri.fromFile(photo).toString());
        // setup() runs create through resume; idling the main looper then runs what the screen
        // posted, such as the ad notification the first test relies on.
        editor = Robolectric.buildActivity(Imageselection.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        hair = editor.findViewById(R.id.hairView);
    }

    @Test
    public void showsPhotoAndItsLoadedInterstitial() {
        Bitmap shown = ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
        // AdLoadedReceiver showed the ad once its notification came, which leaves it unloaded.
        assertFalse(Imageselection.getInterstitialAd(editor).isLoaded());
    }

    @Test
    public void styleAndColourButtonsDressTheHair() {
        editor.findViewById(R.id.hair_3).performClick();
        Bitmap style = BitmapFactory.decodeResource(editor.getResources(), R.drawable.hair_3_color);
        // sameAs compares size, config and pixels, so the preview must hold the hair_3_color image
        // itself.
        assertTrue(style.sameAs(((BitmapDrawable) editor.hairPreview.getDrawable()).getBitmap()));
        editor.findViewById(R.id.color13_button).performClick();
        // PorterDuffColorFilter equality compares colour and mode, so this checks a multiply tint
        // of #FF4040.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#FF4040"), PorterDuff.Mode.MULTIPLY),
                editor.hairPreview.getColorFilter());
    }

    @Test
    public void coloursButtonAlternatesThePickers() {
        View styles = editor.findViewById(R.id.toolbar_holder);
        View colours = editor.findViewById(R.id.hair_color_holder);
        // Both pickers start hidden; tap 0 and tap 2 show the styles and hide the colours, and tap
        // 1 does the reverse.
        assertEquals(View.INVISIBLE, styles.getVisibility());
        assertEquals(View.INVISIBLE, colours.getVisibility());
        for (int tap = 0; tap < 3; tap++) {
            editor.colorsButton.performClick();
            assertEquals(tap % 2 == 0 ? View.VISIBLE : View.INVISIBLE, styles.getVisibility());
            assertEquals(tap % 2 == 0 ? View.INVISIBLE : View.VISIBLE, colours.getVisibility());
        }
    }

    private static MotionEvent event(int action, float... xy) {
        // Pointers come as x,y pairs; an odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids 0 to count-1 equal the pointer indices, which the SECOND_ actions below address
            // by index.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        // The full obtain overload lets one event carry several pointers; x and y precision are 1,
        // and meta state, buttons, device, edge flags, source and flags are 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Puts pointer index 1 into the action's index bits, marking the second pointer as the one
     * going down or up.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /** Through the window at screen positions: one finger down, a second down, the moves, both up. */
    private void gesture(float[]... steps) {
        // steps[0] holds x1,y1,x2,y2: the first finger goes down alone, then the second joins with
        // both positions reported.
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, steps[0][0], steps[0][1]));
        editor.dispatchTouchEvent(event(SECOND_DOWN, steps[0]));
        // Each later step is one move carrying both pointers; a single step means no moves at all.
        for (int i = 1; i < steps.length; i++) {
            editor.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, steps[i]));
        }
        float[] last = steps[steps.length - 1];
        // The second finger leaves first, reported with both pointers, then the first lifts alone
        // at its last place.
        editor.dispatchTouchEvent(event(SECOND_UP, last));
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_UP, last[0], last[1]));
    }

    private float[] hairMatrix() {
        // getValues copies the 9 entries of the matrix the hair view draws with, so the Matrix
        // index constants can address them.
        float[] values = new float[9];
        ((android.widget.ImageView) hair).getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void gesturesMoveScaleTurnAndFadeTheHair() {
        float[] start = hairMatrix();
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 160, 200));
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 190, 220));
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 190, 220));
        // One finger from (160,200) to (190,220) is a 30,20 drag, and the translation must change
        // by exactly those amounts.
        assertEquals(start[Matrix.MTRANS_X] + 30, hairMatrix()[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 20, hairMatrix()[Matrix.MTRANS_Y], 0.01f);

        // The span grows from 200 to 240 to 280 with level fingers, so the hair scales up with no
        // rotation to put skew into the matrix.
        gesture(new float[] {60, 235, 260, 235}, new float[] {40, 235, 280, 235}, new float[] {20, 235, 300, 235});
        assertTrue(hairMatrix()[Matrix.MSCALE_X] > start[Matrix.MSCALE_X] * 1.1f);
        assertEquals(0, hairMatrix()[Matrix.MSKEW_X], 0.001f);

        // The pointers start near an edge: rotation waits until both are clear.
        gesture(new float[] {5, 235, 125, 235}, new float[] {5, 225, 125, 245});
        // The first finger sat at x=5; the mirrored move tilts the line by 20 over 120 while
        // keeping the fingers' mean height at 235.
        assertEquals(0, hairMatrix()[Matrix.MSKEW_X], 0.001f);
        // The tilt is now 40 over 120 with both fingers clear of the edge, so the hair turns and
        // the matrix gains a non-zero skew entry.
        gesture(new float[] {100, 235, 220, 235}, new float[] {100, 215, 220, 255});
        assertNotEquals(0, hairMatrix()[Matrix.MSKEW_X], 0.01f);

        // Two fingers up fade the hair; alpha stays within 0 to 255.
        android.widget.ImageView view = (android.widget.ImageView) hair;
        gesture(new float[] {100, 200, 220, 205}, new float[] {100, 160, 220, 165});
        // A 40-pixel rise ending at 215 matches one alpha step per pixel down from 255; the next
        // 100-pixel drop would reach 315 and is held at 255, and the 260-pixel rise after it would
        // reach -5 and is held at 0.
        assertEquals(215, view.getImageAlpha());
        gesture(new float[] {100, 160, 220, 165}, new float[] {100, 260, 220, 265});
        assertEquals(255, view.getImageAlpha());
        gesture(new float[] {100, 260, 220, 265}, new float[] {100, 0, 220, 5});
        assertEquals(0, view.getImageAlpha());
    }

    @Test
    public void pinchOnHiddenPickerStripScalesPhotoAboutFocus() {
        // The colour picker's strip under the photo is hidden, so no control takes the touch.
        View strip = editor.findViewById(R.id.hair_color_holder);
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        // Middle of the strip in window coordinates, the space the activity's dispatchTouchEvent
        // receives here.
        float y = at[1] + strip.getHeight() / 2f;
        Matrix before = new Matrix(editor.photoView.getImageMatrix());
        gesture(new float[] {60, y, 260, y}, new float[] {40, y, 280, y}, new float[] {20, y, 300, y});
        // The expected factor is the last move's 280-pixel span over the first move's 240, not
        // over the 200 at the second finger's down, about the fingers' midpoint x=160.
        before.postScale(280 / 240f, 280 / 240f, 160, y);
        float[] expected = new float[9];
        float[] actual = new float[9];
        before.getValues(expected);
        editor.photoView.getImageMatrix().getValues(actual);
        assertArrayEquals(expected, actual, 0.01f);
        // After the pinch, the photo's displayed matrix must equal the editor's baseMatrix field
        // in value.
        assertEquals(editor.baseMatrix, editor.photoView.getImageMatrix());
        assertEquals(0.4f, Imageselection.getImageScale(editor), 0);
    }

    @Test
    public void detectorsSkipShrinkingSpansAndSteepLines() {
        // calls[0] counts rotate callbacks and calls[1] counts move callbacks; an array lets the
        // anonymous listeners change them.
        int[] calls = new int[2];
        RotateDetector rotate = new RotateDetector(editor, new NoOpRotateListener() {
            @Override
            public boolean onRotate(RotateDetector detector) {
                calls[0]++;
                return true;
            }
        });
        MoveDetector move = new MoveDetector(editor, new NoOpMoveListener() {
            @Override
            public boolean onMove(MoveDetector detector) {
                calls[1]++;
                return true;
            }
        });
        // The detectors are driven directly, not through a view, with the second finger's down as
        // the first event each sees.
        for (MotionEvent e : new MotionEvent[] {event(SECOND_DOWN, 100, 200, 250, 210),
                event(MotionEvent.ACTION_MOVE, 130, 240, 220, 250),
                event(MotionEvent.ACTION_MOVE, 100, 260, 250, 270)}) {
            rotate.onTouchEvent(e);
        }
        // Span 150 to 90 is under 0.67 and skipped; 90 back to 150 counts.
        assertEquals(1, calls[0]);
        // The line between these fingers runs 50 across for 200 down, and the move keeps that
        // shape.
        for (MotionEvent e : new MotionEvent[] {event(SECOND_DOWN, 100, 100, 150, 300),
                event(MotionEvent.ACTION_MOVE, 100, 150, 150, 350)}) {
            move.onTouchEvent(e);
        }
        // A steep line between the fingers never starts the move.
        assertEquals(0, calls[1]);
    }

    @Test
    public void saveAndShareWriteThePictureAndOpenShareScreen() {
        for (int id : new int[] {R.id.save_to_sd, R.id.share}) {
            // Each pass must write a new picture, open the share screen for result with code 2 and
            // add one media-store insert.
            editor.findViewById(id).performClick();
            IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(ShareImage.class.getName(), share.intent.getComponent().getClassName());
            assertEquals(2, share.requestCode);
            File saved = new File(Uri.parse(share.intent.getStringExtra("imageToShare-uri")).getPath());
            assertEquals(new File(Environment.getExternalStorageDirectory(), "MenHairStyle"), saved.getParentFile());
            // The name must be menhairstyle_ followed by digits and .png, the pattern fillFolder
            // uses for the names it takes.
            assertTrue(saved.getName().matches("menhairstyle_\\d+\\.png"));
            Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
            // The picture is as wide as the image holder, so it captures the holder rather than
            // the 200x100 photo alone.
            assertEquals(editor.findViewById(R.id.image_holder).getWidth(), picture.getWidth());
            // The photo, and the hair that starts centred on the screen, within the holder.
            assertEquals(Color.BLUE, picture.getPixel(160, 100));
            // The holder point (160,235) must show default_hair's pixel (120,80), which pins where
            // the hair sits in the capture.
            assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.default_hair)
                    .getPixel(120, 80), picture.getPixel(160, 235));
            List<ShadowContentResolver.InsertStatement> gallery =
                    shadowOf(editor.getContentResolver()).getInsertStatements();
            // The last insert is checked because each pass adds one; its DATA column must name the
            // saved file's path.
            assertEquals(saved.getPath(), gallery.get(gallery.size() - 1).getContentValues()
                    .getAsString(MediaStore.MediaColumns.DATA));
        }
    }

    @Test
    public void failedSaveSharesNothingAndSavesKeepEarlierPictures() throws Exception {
        File dir = EraserShareTest.takeFolderName();
        shadowOf(editor).getNextStartedActivityForResult(); // the storage permission request
        // As in the eraser test, a file holding the folder's name makes the save fail with no
        // share screen, no insert and a toast.
        editor.findViewById(R.id.save_to_sd).performClick();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertTrue(shadowOf(editor.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        EraserShareTest.fillFolder(dir);
        editor.findViewById(R.id.save_to_sd).performClick();
        // 1000 filled names plus the new one, and only the new file has content.
        assertEquals(1001, dir.list().length);
        assertTrue(new File(editor.savedUri.getPath()).length() > 0);
    }

    @Test
    public void eraserButtonPassesCaptureAndCancelCloses() {
        editor.findViewById(R.id.save_hair_button).performClick();
        IntentForResult eraser = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Eraser.class.getName(), eraser.intent.getComponent().getClassName());
        // The eraser gets the capture as JPEG bytes under imageToShare-uri, the same key under
        // which the share screen is given a URI string.
        byte[] jpeg = eraser.intent.getByteArrayExtra("imageToShare-uri");
        // A decoded height equal to the holder's shows the capture spans the whole holder.
        assertEquals(editor.findViewById(R.id.image_holder).getHeight(),
                BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getHeight());
        editor.findViewById(R.id.cancel_save).performClick();
        assertTrue(editor.isFinishing());
    }
}
