package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Handed in by the caller of WrapContentLayoutManager: measures the child at a position and returns
 * its {width, height}.
 */
public interface ChildMeasurer {
    int[] measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec);
}
