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
 * alone and can keep that size through the callback under key h.
 */
public class b extends LinearLayoutManager {
    private final Context c;
    // position whose measured size is cached, -1 for none
    private int h;
    private final ScrollCallback b;
    private final ChildMeasurer a;
    // last measured child size
    private int[] d;

    private SmoothScroller g;
    // offset applied when scrolling to a position
    private int e = 0;
    // scroll speed factor read by the smooth scroller
    private float f = 50;

    public b(Context context, ChildMeasurer measurer,
            ScrollCallback callback) {
        super(context);
        this.c = context;
        this.a = measurer;
        this.b = callback;
        h = -1;
        g = new SmoothScroller(this, this.c);
    }

    public static float a(b manager) {
        return manager.f;
    }

    public static int b(b manager) {
        return manager.e;
    }

    /**
     * Speeds of zero or below count as 1, so f = 50 / speed: 2.0 gives 25, 0.5 gives 100, and -3
     * gives 50. The scroller is then rebuilt.
     */
    public void a(double speed) {
        speed = speed <= 0 ? 1 : speed;
        f = (float) (50 / speed);
        g = new SmoothScroller(this, this.c);
    }

    /**
     * Pass -1 to stop measured sizes from being stored.
     */
    public void a(int anchorPosition) {
        this.h = anchorPosition;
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

            // A stored size for h is reused, and no child is measured. Copies keep the EXACTLY
            // sizes below out of the store.
            if (this.b.hasDimensions(h)) {
                dims = this.b.getDimensions(h).clone();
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
                        d = this.a.measureChild(recycler, childPosition,
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        if (this.getOrientation() == HORIZONTAL) {
                            dims[0] += d[0];
                            if (childPosition == 0) {
                                dims[1] = d[1] + this.getPaddingTop() + this
                                        .getPaddingBottom();
                            }
                        } else {
                            dims[1] += d[1];
                            if (childPosition == 0) {
                                dims[0] = d[0] + this.getPaddingLeft() + this
                                        .getPaddingRight();
                            }
                        }
                    }

                    if (h != -1) {
                        this.b.putDimensions(h, dims.clone());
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
        g.setTargetPosition(position);
        startSmoothScroll(g);
    }

    @Override
    public void scrollToPosition(int position) {
        // Every jump keeps the offset last set through m.
        super.scrollToPositionWithOffset(position, e);
    }

    public void m(int xOffset) {
        e = xOffset;
    }

}
