package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;

import com.facebook.ads.internal.i.c.WrapContentLayoutManager;

/**
 * The scroller that WrapContentLayoutManager retargets: its speed comes from the manager's factor
 * and its snap from the manager's offset.
 */
public class SmoothScroller extends LinearSmoothScroller {
    final WrapContentLayoutManager manager;
    private final float densityDpi;

    public SmoothScroller(WrapContentLayoutManager manager, Context context) {
        super(context);
        this.manager = manager;
        this.densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return manager.computeScrollVectorForPosition(targetPosition);
    }

    /**
     * The manager's factor is in milliseconds per inch. LinearSmoothScroller fixes its own speed in
     * its constructor, before manager is set, so the time is worked out here.
     */
    @Override
    protected int calculateTimeForScrolling(int dx) {
        return (int) Math.ceil(Math.abs(dx) * WrapContentLayoutManager.getMillisPerInch(manager) / densityDpi);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // The target's start lands at the offset from the start of the list.
        return boxStart + WrapContentLayoutManager.getScrollOffset(manager) - viewStart;
    }
}
