package com.facebook.ads.internal.i.c;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;

import unnamed.ChildMeasurer;
import unnamed.ScrollCallback;
import unnamed.SmoothScroller;

/**
 * LinearLayoutManager that, when the cross axis is not fixed, sizes itself from its first child
 * alone and can keep that size through the callback under key cachedPosition.
 */
public class WrapContentLayoutManager extends LinearLayoutManager {
    private final Context context;
    // position whose measured size is cached, -1 for none
    private int cachedPosition;
    private final ScrollCallback callback;
    private final ChildMeasurer measurer;
    // last measured child size
    private int[] childSize;

    private SmoothScroller smoothScroller;
    // offset applied when scrolling to a position
    private int scrollOffset = 0;
    // scroll speed factor read by the smooth scroller
    private float millisPerInch = 50;

    public WrapContentLayoutManager(Context context, ChildMeasurer measurer,
            ScrollCallback callback) {
        super(context);
        this.context = context;
        this.measurer = measurer;
        this.callback = callback;
        cachedPosition = -1;
        smoothScroller = new SmoothScroller(this, this.context);
    }

    public static float getMillisPerInch(WrapContentLayoutManager manager) {
        return manager.millisPerInch;
    }

    public static int getScrollOffset(WrapContentLayoutManager manager) {
        return manager.scrollOffset;
    }

    /**
     * Speeds of zero or below count as 1, so millisPerInch = 50 / speed: 2.0 gives 25, 0.5 gives
     * 100, and -3 gives 50. The scroller is then rebuilt.
     */
    public void setScrollSpeed(double speed) {
        speed = speed <= 0 ? 1 : speed;
        millisPerInch = (float) (50 / speed);
        smoothScroller = new SmoothScroller(this, this.context);
    }

    /**
     * Pass -1 to stop measured sizes from being stored.
     */
    public void setCachedPosition(int position) {
        this.cachedPosition = position;
    }

    // RecyclerView measures a LinearLayoutManager from its laid-out children unless auto-measure is
    // off, which would replace the size that onMeasure sets.
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
            int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        // An EXACTLY width in a vertical list, or an EXACTLY height in a horizontal one, goes to
        // the standard measurement; every other case is measured by hand below.
        if ((widthMode == MeasureSpec.EXACTLY && this.getOrientation() == VERTICAL)
                || (heightMode == MeasureSpec.EXACTLY && this.getOrientation() == HORIZONTAL)) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        } else {
            final int widthSize = MeasureSpec.getSize(widthSpec);
            final int heightSize = MeasureSpec.getSize(heightSpec);

            int[] dims;

            // A stored size for cachedPosition is reused, and no child is measured. Copies keep the
            // EXACTLY sizes below out of the store.
            if (this.callback.hasDimensions(cachedPosition)) {
                dims = this.callback.getDimensions(cachedPosition).clone();
            } else {
                dims = new int[]{
                    0,
                    0
                };

                int itemCount = state.getItemCount();
                // With no items, dims stays 0 x 0 and nothing is stored.
                if (itemCount >= 1) {
                    // Only position 0 is measured. Padding is added on the cross axis only: a
                    // horizontal child of 100 x 40 with 8 top and 8 bottom padding gives 100 x 56.
                    final int maxChildrenToMeasure = 1;
                    // measure the first child
                    // and calculate the total width or height
                    for (int childPosition = 0; childPosition < maxChildrenToMeasure; childPosition++) {
                        childSize = this.measurer.measureChild(recycler, childPosition,
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        if (this.getOrientation() == HORIZONTAL) {
                            dims[0] += childSize[0];
                            if (childPosition == 0) {
                                dims[1] = childSize[1] + this.getPaddingTop() + this
                                        .getPaddingBottom();
                            }
                        } else {
                            dims[1] += childSize[1];
                            if (childPosition == 0) {
                                dims[0] = childSize[0] + this.getPaddingLeft() + this
                                        .getPaddingRight();
                            }
                        }
                    }

                    if (cachedPosition != -1) {
                        this.callback.putDimensions(cachedPosition, dims.clone());
                    }
                }

            }

            // finally, we report width and height calculations
            // based on result of measuring children
            if (widthMode == MeasureSpec.EXACTLY) {
                dims[0] = widthSize;
            }
            if (heightMode == MeasureSpec.EXACTLY) {
                dims[1] = heightSize;
            }
            this.setMeasuredDimension(dims[0], dims[1]);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The same scroller instance is retargeted for every call.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public void scrollToPosition(int position) {
        // Every jump keeps the offset last set through setScrollOffset.
        super.scrollToPositionWithOffset(position, scrollOffset);
    }

    public void setScrollOffset(int xOffset) {
        scrollOffset = xOffset;
    }

}
