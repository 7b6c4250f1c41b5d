/*
 * A second pointer restarts state from that event; onScaleBegin is called at once or, while
 * checkBounds reports waiting, on a later move, and its return sets inProgress. Moves report to
 * onScale, and a pointer-up or cancel ends with onScaleEnd unless the gesture never began.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports a two-finger pinch once both pointers are clear of the screen edges.
 */
public class ScaleDetector extends TwoPointerGestureDetector {

    private final ScaleListener listener;
    private boolean waiting;

    public ScaleDetector(Context context, ScaleListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onDownOrMove(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                prevEvent = MotionEvent.obtain(event);
                startTime = 0;
                updatePoints(event);
                // Begin waits until both pointers are clear of the edges.
                waiting = checkBounds(event);
                if (!waiting) {
                    inProgress = listener.onScaleBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (waiting) {
                    waiting = checkBounds(event);
                    if (!waiting) {
                        inProgress = listener.onScaleBegin(this);
                    }
                }
                break;
        }
    }

    @Override
    protected void onMoveOrUp(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updatePoints(event);
                // Steps where the span falls below 0.67 of prevSpan are skipped: 100 then 60 gives
                // 0.6, so onScale is not called and prevEvent is kept.
                if (span / prevSpan > 0.67f) {
                    if (listener.onScale(this)) {
                        // prevEvent advances only when onScale accepts, so a rejected step is
                        // measured again from the older event.
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                updatePoints(event);
                if (!waiting) {
                    listener.onScaleEnd(this);
                }
                reset();
                break;
            // Cancel skips updatePoints, so onScaleEnd sees the spans last computed.
            case MotionEvent.ACTION_CANCEL:
                if (!waiting) {
                    listener.onScaleEnd(this);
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

    /**
     * The pointers' span over their span in prevEvent, e.g. 100 then 150 gives 1.5.
     */
    public float getScaleFactor() {
        return span / prevSpan;
    }
}
