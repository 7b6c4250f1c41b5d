/*
 * RectHelper that RectUtil picks below API 11; it shifts the rect from the child's coordinates
 * into the parent's.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

class LegacyRectHelper implements RectHelper {
    @Override
    public void offsetRect(ViewGroup parent, View child, Rect rect) {
        parent.offsetDescendantRectToMyCoords(child, rect);
    }
}
