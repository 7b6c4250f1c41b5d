/*
 * Chooses a RectHelper once by SDK level in a static block and uses it to find a child view's
 * bounds in an ancestor's coordinates.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class RectUtil {

	private static RectHelper impl;
    static {
    	  int version = Build.VERSION.SDK_INT;
          if (version >= Build.VERSION_CODES.HONEYCOMB) {
              impl = new HoneycombRectHelper();        
          } else {
              impl = new LegacyRectHelper();
          }
    }
    
    static void offsetRect(ViewGroup parent, View child, Rect rect) {
        impl.offsetRect(parent, child, rect);
    }

    public static void getDescendantRect(ViewGroup parent, View child, Rect rect) {
    	// Starts from the child's own box, e.g. 0,0,120,40 for a 120x40 view, before shifting it.
    	rect.set(0, 0, child.getWidth(), child.getHeight());
        offsetRect(parent, child, rect); 
    }    
    
}
