package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Base of the gesture detectors: events go to onDownOrMove until a gesture is in progress, then to
 * onMoveOrUp.
 */
public abstract class TouchBase {
    protected final Context context;
    protected MotionEvent prevEvent;
    protected boolean inProgress;
    protected long startTime;
    /** Distance between the first two pointers in the current event and in prevEvent. */
    protected float span;
    protected float prevSpan;

    public TouchBase(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (!inProgress) {
            onDownOrMove(action, event);
        } else {
            onMoveOrUp(action, event);
        }
        return true;
    }

    protected abstract void onDownOrMove(int action, MotionEvent event);

    protected abstract void onMoveOrUp(int action, MotionEvent event);

    protected void updatePoints(MotionEvent event) {
        span = distance(event);
        prevSpan = distance(prevEvent);
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    protected void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        inProgress = false;
    }
}
