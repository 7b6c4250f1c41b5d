/*
 * Robolectric tests for a horizontal wrap-content layout manager, two animator types, a
 * transformed-rect helper, a pinch scale detector, a memory-based limit and bitmap flipping. The
 * helpers set up the work. idle advances the main looper clock, list builds a 20-item RecyclerView
 * whose size measurer and size store are recording lambdas and maps, and animate drives any
 * ValueAnimatorBase through one full run and one cancelled run. Each test builds its own views and
 * objects, and the application context is the only member they share.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.facebook.ads.internal.i.c.WrapContentLayoutManager;
import go.pixoplanet.manhair.Imageselection;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper in 5 ms slices so posted frame and scroll work runs at many
     * intermediate times, e.g. idle(50) takes ten slices; a value below 5 still takes one slice.
     */
    private static void idle(int ms) {
        for (int t = 0; t < ms; t += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
    }

    private static int spec(int size, int mode) {
        return MeasureSpec.makeMeasureSpec(size, mode);
    }

    /**
     * Items are always 100x40, and the 8 px top and bottom padding makes every expected list
     * height 40 + 8 + 8 = 56. measured records each position the manager asks to size, and store
     * is the only backing for the size callback.
     */
    private RecyclerView list(List<Integer> measured, Map<Integer, int[]> store) {
        RecyclerView rv = new RecyclerView(ctx);
        rv.setPadding(0, 8, 0, 8);
        WrapContentLayoutManager m = new WrapContentLayoutManager(ctx, (r, pos, w, h) -> {
            measured.add(pos);
            return new int[] {100, 40};
        }, new ScrollCallback() {
            public boolean hasDimensions(int key) {
                return store.containsKey(key);
            }

            public int[] getDimensions(int key) {
                return store.get(key);
            }

            public void putDimensions(int key, int[] dims) {
                store.put(key, dims);
            }
        });
        m.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(m);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(ctx);
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 40));
                return new RecyclerView.ViewHolder(v) {};
            }

            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {}

            public int getItemCount() {
                return 20;
            }
        });
        return rv;
    }

    /**
     * Compares a single "WxH" string so a failure shows both dimensions together.
     */
    private static void assertMeasure(View v, int w, int h, int ew, int eh) {
        v.measure(w, h);
        assertEquals(ew + "x" + eh, v.getMeasuredWidth() + "x" + v.getMeasuredHeight());
    }

    @Test
    public void managerMeasuresFromFirstChildAndStoresSize() {
        List<Integer> measured = new ArrayList<>();
        Map<Integer, int[]> store = new HashMap<>();
        RecyclerView rv = list(measured, store);
        WrapContentLayoutManager m = (WrapContentLayoutManager) rv.getLayoutManager();
        int unspec = spec(0, MeasureSpec.UNSPECIFIED);
        // No cached position is set yet, so the manager must not write to the store.
        assertMeasure(rv, spec(500, MeasureSpec.AT_MOST), unspec, 100, 56);
        assertTrue(store.isEmpty());
        m.setCachedPosition(3);
        assertMeasure(rv, unspec, spec(500, MeasureSpec.AT_MOST), 100, 56);
        // Both measures sized position 0, never the cached position 3, and the result was stored
        // under key 3.
        assertEquals(Arrays.asList(0, 0), measured);
        assertArrayEquals(new int[] {100, 56}, store.get(3));
        assertMeasure(rv, spec(200, MeasureSpec.EXACTLY), unspec, 200, 56);
        assertMeasure(rv, unspec, unspec, 100, 56);
        // The EXACTLY and fully unspecified measures above did not call the measurer again.
        assertEquals(2, measured.size());
    }

    @Test
    public void managerScrollsToPositionAtOffset() {
        RecyclerView rv = list(new ArrayList<>(), new HashMap<>());
        WrapContentLayoutManager m = (WrapContentLayoutManager) rv.getLayoutManager();
        // Attaching the list to a started activity gives it a window, so layout and scrolling
        // actually run.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(rv);
        m.setScrollOffset(30);
        m.scrollToPosition(4);
        idle(100);
        assertEquals(30, m.findViewByPosition(4).getLeft());
        m.setScrollSpeed(0.0);
        // With speed 0.5, scrolling one inch of pixels at the screen's density takes 100 ms.
        assertEquals(50f, WrapContentLayoutManager.getMillisPerInch(m), 0);
        m.setScrollSpeed(0.5);
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        assertEquals(100, new SmoothScroller(m, ctx).calculateTimeForScrolling(dm.densityDpi));
        rv.smoothScrollToPosition(12);
        idle(3000);
        assertEquals(30, m.findViewByPosition(12).getLeft());
    }

    /**
     * Integer runs go 10 to 110 with a tolerance of 1, and float runs go 1 to 2 with a tolerance
     * of 0.01. The first value may lag the start by one frame, hence the 5 * tol allowance.
     */
    private static void animate(ValueAnimatorBase a, boolean ints) {
        List<Float> seen = new ArrayList<>();
        if (ints) {
            a.setIntValues(10, 110);
        } else {
            a.setFloatValues(1f, 2f);
        }
        float end = ints ? 110 : 2;
        float tol = ints ? 1 : 0.01f;
        a.setDuration(100);
        a.addUpdateListener(() -> seen.add(ints ? a.getIntValue() : a.getFloatValue()));
        a.start();
        // Halfway through the 100 ms duration, the latest value must lie strictly between the
        // first value and the end value.
        idle(50);
        assertTrue(a.isRunning());
        float mid = seen.get(seen.size() - 1);
        assertTrue(seen.get(0) < mid && mid < end);
        idle(200);
        assertFalse(a.isRunning());
        assertEquals(end, seen.get(seen.size() - 1), tol);
        assertEquals(ints ? 10 : 1, seen.get(0), 5 * tol);
        // The second run is cancelled at 30 ms. After the cancel no update may arrive, and its
        // last value must be below the 50 ms value of the first run.
        a.start();
        idle(30);
        a.cancel();
        int n = seen.size();
        idle(200);
        assertFalse(a.isRunning());
        assertEquals(n, seen.size());
        assertTrue(seen.get(n - 1) < mid);
    }

    @Test
    public void animatorsRunValuesToEndAndCancel() {
        // Pausing the choreographer makes frame callbacks fire only as idle advances the looper
        // clock.
        ShadowChoreographer.setPaused(true);
        animate(ValueAnimatorBase.create(), true);
        animate(ValueAnimatorBase.create(), false);
        StringBuilder log = new StringBuilder();
        for (boolean ints : new boolean[] {true, false}) {
            HandlerAnimator h = new HandlerAnimator();
            h.setListener(new AnimatorListener() {
                public void onAnimationStart() {
                    log.append('s');
                }

                public void onAnimationCancel() {
                    log.append('c');
                }

                public void onAnimationEnd() {
                    log.append('e');
                }
            });
            animate(h, ints);
        }
        // Each animate call logs start, end for the full run, then start, cancel; a cancelled run
        // adds no 'e'.
        assertEquals("sescsesc", log.toString());
    }

    @Test
    public void descendantRectHonoursTransform() {
        FrameLayout parent = new FrameLayout(ctx);
        View child = new View(ctx);
        parent.addView(child, new FrameLayout.LayoutParams(40, 20));
        parent.measure(spec(200, MeasureSpec.EXACTLY), spec(200, MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        child.layout(10, 20, 50, 40);
        child.setTranslationX(5);
        Rect r = new Rect();
        RectUtil.getDescendantRect(parent, child, r);
        // Translation shifts the 10..50 x range by 5 and leaves y unchanged.
        assertEquals(new Rect(15, 20, 55, 40), r);
        child.setTranslationX(0);
        child.setScaleX(2);
        child.setScaleY(0.5f);
        RectUtil.getDescendantRect(parent, child, r);
        // Scaling is about the child's centre (30, 30). A width of 40 times 2 gives x -10..70, and
        // a height of 20 times 0.5 gives y 25..35.
        assertEquals(new Rect(-10, 25, 70, 35), r);
    }

    /**
     * Builds a two-pointer event with both pointers at y 200, so the horizontal gap x1 - x0 is the
     * pinch span.
     */
    private static MotionEvent ev(int action, float x0, float x1) {
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = i == 0 ? x0 : x1;
            pc[i].y = 200;
        }
        return MotionEvent.obtain(0, 0, action, 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void scaleDetectorReportsPinchFactor() {
        // Pointer index 1 goes down, so the starting span is 200 - 100 = 100.
        int down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int move = MotionEvent.ACTION_MOVE;
        List<Float> factors = new ArrayList<>();
        int[] begins = {0};
        NoOpScaleListener l = new NoOpScaleListener() {
            public boolean onScaleBegin(ScaleDetector det) {
                begins[0]++;
                return true;
            }

            public boolean onScale(ScaleDetector det) {
                factors.add(det.getScaleFactor());
                return true;
            }
        };
        ScaleDetector d = new ScaleDetector(ctx, l);
        d.onTouchEvent(ev(down, 100, 200));
        d.onTouchEvent(ev(move, 100, 250));
        d.onTouchEvent(ev(move, 100, 190));
        d.onTouchEvent(ev(move, 100, 220));
        // 150 / 100 gives 1.5. The span-90 move adds no factor, and 120 / 150 gives 0.8.
        assertEquals(Arrays.asList(1.5f, 0.8f), factors);
        d = new ScaleDetector(ctx, l);
        d.onTouchEvent(ev(down, 100, 315));
        d.onTouchEvent(ev(move, 100, 310));
        // While pointer 1 sits at x 315 or 310, no new begin is reported; it comes once the
        // pointer moves to 250.
        assertEquals(1, begins[0]);
        d.onTouchEvent(ev(move, 100, 250));
        assertEquals(2, begins[0]);
        // On a view whose top-left is at screen (100, 150), the edge wait reads screen positions.
        d = new ScaleDetector(ctx, l);
        for (MotionEvent e : new MotionEvent[] {ev(down, 100, 315), ev(move, 100, 250), ev(move, 100, 272)}) {
            e.offsetLocation(-100, -150);
            d.onTouchEvent(e);
            // Begin still waits for the move to 250, even though the local x values have been
            // shifted.
            assertEquals(e.getAction() == down ? 2 : 3, begins[0]);
        }
        assertEquals(0.8f, factors.get(2), 0);
    }

    @Test
    public void calculateLimitTakesSmallerLimit() {
        // Free memory over 120 under a square root; the result is allowed a 5 % drift because free
        // memory changes between calls.
        int byMemory = (int) Math.sqrt(MemoryUtil.getFreeMemory() / 120);
        assertEquals(byMemory, MemoryUtil.calculateLimit(ctx, 4, 1e9f), byMemory * 0.05);
        // With a small bound the result is 50, below the memory bound, so the smaller limit is
        // taken.
        assertEquals(50, MemoryUtil.calculateLimit(ctx, 4, 100));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void flipBitmapMirrors() {
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Row 0 is red, green and row 1 is blue, white; px is reused as the output buffer for both
        // reads.
        int[] px = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        src.setPixels(px, 0, 2, 0, 0, 2, 2);
        Bitmap v = Imageselection.flipBitmap(src, 1);
        Bitmap h = Imageselection.flipBitmap(src, 2);
        v.getPixels(px, 0, 2, 0, 0, 2, 2);
        // Mode 1 swaps the rows.
        assertArrayEquals(new int[] {Color.BLUE, Color.WHITE, Color.RED, Color.GREEN}, px);
        h.getPixels(px, 0, 2, 0, 0, 2, 2);
        // Mode 2 swaps the columns, and mode 3 returns null.
        assertArrayEquals(new int[] {Color.GREEN, Color.RED, Color.WHITE, Color.BLUE}, px);
        assertNull(Imageselection.flipBitmap(src, 3));
    }
}
