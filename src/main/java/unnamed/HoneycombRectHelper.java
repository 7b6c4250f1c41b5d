/*
 * RectHelper that RectUtil picks from API 11 on; it hands the offset work to HoneycombRectUtil.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

class HoneycombRectHelper implements RectHelper {
    @Override
    public void offsetRect(ViewGroup parent, View child, Rect rect) {
        HoneycombRectUtil.offsetRect(parent, child, rect);
    }
}
