package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Base for two-pointer detectors. checkBounds returns true while either pointer lies within
 * edgeSlop of a display edge.
 */
public abstract class TwoPointerGestureDetector extends TouchBase {

    /** Maximum bounds for the x-coordinate. */
    private float maxX;
    
    /** Maximum bounds for the y-coordinate. */
    private float maxY;

    /** Used to help determine if off-screen. */
    private final float edgeSlop;

    /**
     * Vector from pointer 0 to pointer 1, in prevEvent and in the current event
     */
    protected float prevVectorX;
    protected float prevVectorY;
    protected float vectorX;
    protected float vectorY;
    private float prevOffsetX;
    private float prevOffsetY;

    public TwoPointerGestureDetector(Context context) {
        super(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        edgeSlop = config.getScaledEdgeSlop();
    }

    /**
     * Assumes that we have two pointers and will use both
     * for the calculations.
     *
     * @param event Event from which to extract the pointer information.
     */
    @Override
    protected void updatePoints(MotionEvent event) {
        super.updatePoints(event);

        prevOffsetX = -1;
        prevOffsetY = -1;
        
        // Both prevEvent and event must hold at least two pointers, since getX(1) and getY(1) are
        // read.
        float x, y;

        // Previous event points.
        x = prevEvent.getX(0);
        y = prevEvent.getY(0);
        x = prevEvent.getX(1) - x;
        y = prevEvent.getY(1) - y;
        // Vector from pointer 0 to pointer 1 in the previous event, e.g. (100,50) and (300,50)
        // give (200,0).
        prevVectorX = x;
        prevVectorY = y;

        // Current event points.
        x = event.getX(0);
        y = event.getY(0);
        x = event.getX(1) - x;
        y = event.getY(1) - y;
        // The same vector for the current event.
        vectorX = x;
        vectorY = y;
    }

    @Override
    protected abstract void onDownOrMove(int action, MotionEvent event);

    @Override
    protected abstract void onMoveOrUp(int action, MotionEvent event);

    protected static float getRawX(MotionEvent event, int index) {
        // Computes getRawX() - getX() + getX(index), e.g. 150 - 50 + 200 = 300.
        float offset = event.getRawX() - event.getX();
        int count = event.getPointerCount();
        if (index < count) {
            offset += event.getX(index);
        } else {
            // An absent index gives 0, which checkBounds treats as outside whenever edgeSlop is
            // positive.
            offset = 0;
        }
        return offset;
    }

    protected static float getRawY(MotionEvent event, int index) {
        float offset = event.getRawY() - event.getY();
        int count = event.getPointerCount();
        if (index < count) {
            offset += event.getY(index);
        } else {
            offset = 0;
        }
        return offset;
    }

    protected boolean checkBounds(MotionEvent event) {
        // Bounds are recomputed on every call from the current display size, so orientation
        // changes are picked up.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;

        float leftBound = edgeSlop;
        float rightBound = maxX;
        float topBound = edgeSlop;
        float bottomBound = maxY;

        float x0 = event.getRawX();
        float y0 = event.getRawY();
        float x1 = getRawX(event, 1);
        float y1 = getRawY(event, 1);

        boolean pointer0Flag = (x0 < leftBound || y0 < topBound || x0 > rightBound || y0 > bottomBound);
        boolean pointer1Flag = (x1 < leftBound || y1 < topBound || x1 > rightBound || y1 > bottomBound);
        // True if either pointer lies outside the inset rectangle from edgeSlop to size minus
        // edgeSlop.
        if ((pointer0Flag && pointer1Flag) || pointer0Flag || pointer1Flag) {
            return true;
        }
        return false;
    }

}
