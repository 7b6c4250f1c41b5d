package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

import com.facebook.ads.internal.i.c.b;

/**
 * The scroller that b retargets: its speed comes from b's factor and its snap from b's offset.
 */
public class SmoothScroller extends LinearSmoothScroller {
    final b manager;

    public SmoothScroller(b manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // b's factor is in milliseconds per inch.
        return b.a(manager) / displayMetrics.densityDpi;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The target's start lands at the offset from the start of the list.
        return boxStart + b.b(manager) - viewStart;
    }
}
