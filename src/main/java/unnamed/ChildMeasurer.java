package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Handed in by the caller of com.facebook.ads.internal.i.c.b: measures the child at a position and
 * returns its {width, height}.
 */
public interface ChildMeasurer {
    int[] measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec);
}
