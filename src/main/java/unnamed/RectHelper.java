/*
 * Same signature as HoneycombRectUtil.offsetRect, which maps a child's rect into the parent's
 * coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

interface RectHelper {
    void offsetRect(ViewGroup parent, View child, Rect rect);
}
