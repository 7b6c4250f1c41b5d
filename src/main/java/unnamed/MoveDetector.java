/*
 * Detects a two-finger vertical drag and reports begin, move and end to a MoveListener. A second
 * pointer going down resets state, copies the event as prevEvent and begins at once or waits until
 * the pointers clear the screen edges and form a near-horizontal line. Each move measures how far
 * the pointers' midpoint travelled in y since prevEvent, which only advances when onMove returns
 * true, so unhandled movement builds up.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class MoveDetector extends TwoPointerGestureDetector {

    private final MoveListener listener;

    /**
     * True from pointer down until checkBounds first passes; while true, begin is held back and
     * end is never reported.
     */
    private boolean waiting;

    /**
     * Midpoint y of the two pointers in the current event and in prevEvent.
     */
    private float midY;
    private float prevMidY;

    public MoveDetector(Context context, MoveListener listener) {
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
                // waiting stays true while a pointer is near an edge or the pointer line is too
                // steep. Begin waits for both to clear.
                waiting = checkBounds(event);
                if (!waiting) {
                    inProgress = listener.onMoveBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (waiting) {
                    waiting = checkBounds(event);
                    if (!waiting) {
                        inProgress = listener.onMoveBegin(this);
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
                // Only moves where span/prevSpan stays above 0.67 and the midpoint shifted more
                // than half a pixel reach onMove.
                if (span / prevSpan > 0.67f && Math.abs(getOffset()) > 0.5f) {
                    if (listener.onMove(this)) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event); // Make a copy.
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                updatePoints(event);
                // Fires whenever waiting has ended, whatever onMoveBegin returned.
                if (!waiting) {
                    listener.onMoveEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!waiting) {
                    listener.onMoveEnd(this);
                }
                reset();
                break;
        }
    }

    @Override
    protected void reset() {
        super.reset();
        waiting = false;
        prevMidY = 0;
        midY = 0;
    }

    protected void updatePoints(MotionEvent event) {
        super.updatePoints(event);

        // Both events need at least two pointers; with prevEvent just copied from event, the first
        // offset is 0.
        float y0 = prevEvent.getY(0);
        prevMidY = (y0 + prevEvent.getY(1)) / 2.0f;

        y0 = event.getY(0);
        midY = (y0 + event.getY(1)) / 2.0f;
    }

    protected boolean checkBounds(MotionEvent event) {
        if (!super.checkBounds(event)) {
            // Only a roughly horizontal line between the two pointers lets the gesture start.
            double angle = Math.abs(Math.atan2(vectorY, vectorX));
            // 0.35 and 2.79 radians are about 20 and 160 degrees, so e.g. pointers at (100,500)
            // and (300,540) give about 0.2 and begin.
            if ((!(angle <= 0) && !(angle >= 0.35f)) || (!(angle <= 2.79f) && !(angle >= Math.PI))) {
                return false;
            }
        }
        return true;
    }

    public float getOffset() {
        // Screen y grows downward, so pointers moving from y 400 and 420 to 430 and 450 give 440 -
        // 410 = 30.
        return midY - prevMidY;
    }

}
