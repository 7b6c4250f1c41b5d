/*
 * Detects a two-finger rotation and reports begin, rotate and end to a RotateListener. A second
 * pointer going down resets state, copies the event as prevEvent and either begins or waits until
 * both pointers leave the edge zone tested by the inherited checkBounds. During the gesture,
 * getAngle measures how the pointer-to-pointer vector turned since prevEvent, which only advances
 * when onRotate returns true, so unhandled turns accumulate.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class RotateDetector extends TwoPointerGestureDetector {

    private final RotateListener listener;
    private boolean waiting;

    public RotateDetector(Context context, RotateListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onDownOrMove(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                prevEvent = MotionEvent.obtain(event); // Make a copy.
                startTime = 0;
                updatePoints(event);
                // waiting stays true while either pointer is within edgeSlop of an edge.
                // onRotateBegin waits until both are clear.
                waiting = checkBounds(event);
                if (!waiting) {
                    inProgress = listener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (waiting) {
                    waiting = checkBounds(event);
                    if (!waiting) {
                        inProgress = listener.onRotateBegin(this);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (!waiting) {
                }
                break;
        }
    }

    @Override
    protected void onMoveOrUp(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updatePoints(event);
                // Only moves where span/prevSpan stays above 0.67 reach onRotate; others are
                // dropped without touching prevEvent.
                if (span / prevSpan > 0.67f) {
                    if (listener.onRotate(this)) {
                        // The copy is owned here, so the old one is recycled before being
                        // replaced.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event); // Make a copy.
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                updatePoints(event);
                // Reached whenever waiting has ended, even if onRotateBegin returned false.
                if (!waiting) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!waiting) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
        }
    }

    @Override
    protected void reset() {
        super.reset();
        waiting = false;
    }

    public float getAngle() {
        // Not wrapped, so results lie between -360 and 360; e.g. prev vector (100,0) and current
        // (0,100) give 0 - 90 = -90 degrees.
        double theta = Math.atan2(prevVectorY, prevVectorX) -
                Math.atan2(vectorY, vectorX);

        float degrees = (float) ( 180.0 * theta / Math.PI);
        return degrees;
    }

}
