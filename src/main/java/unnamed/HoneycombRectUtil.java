package unnamed;

import android.graphics.RectF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

class HoneycombRectUtil {

    /**
     * Maps rect from child to parent coordinates through each view's transform on the way up.
     */
    static void offsetRect(ViewGroup parent, View child, Rect rect) {
        RectF mapped = new RectF(rect);
        View view = child;
        while (view != parent) {
            view.getMatrix().mapRect(mapped);
            View up = (View) view.getParent();
            mapped.offset(view.getLeft() - up.getScrollX(), view.getTop() - up.getScrollY());
            view = up;
        }
        mapped.round(rect);
    }
}
