package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

import com.facebook.ads.internal.i.c.b;

/**
 * The scroller that b retargets: its speed comes from b's factor and its snap from b's offset.
 */
public class SmoothScroller extends LinearSmoothScroller {
    final b manager;
    private final float densityDpi;

    public SmoothScroller(b manager, Context context) {
        super(context);
        this.manager = manager;
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    /**
     * b's factor is in milliseconds per inch. LinearSmoothScroller fixes its own speed in its
     * constructor, before manager is set, so the time is worked out here.
     */
    @Override
    protected int calculateTimeForScrolling(int dx) {
        return (int) Math.ceil(Math.abs(dx) * b.a(manager) / densityDpi);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The target's start lands at the offset from the start of the list.
        return boxStart + b.b(manager) - viewStart;
    }
}
