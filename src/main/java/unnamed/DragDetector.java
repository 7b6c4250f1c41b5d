/*
 * Copies the down event as prevEvent and marks the drag in progress; each move then measures the
 * first pointer against that copy, and prevEvent moves forward only when DragListener accepts the
 * step.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * One-finger drag: reports how far the first pointer moved since prevEvent. A second pointer ends
 * the drag.
 */
public class DragDetector extends TouchBase {

    private final DragListener listener;
    private float deltaX;
    private float deltaY;

    public DragDetector(Context context, DragListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onDownOrMove(int action, MotionEvent event) {
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            // obtain makes a copy, since the event passed in is recycled after dispatch.
            prevEvent = MotionEvent.obtain(event);
            startTime = event.getEventTime();
            inProgress = true;
        }
    }

    @Override
    protected void onMoveOrUp(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Example: prevEvent x 100 and event x 112 give deltaX 12; if onDrag returned
                // false, the next move would measure from 100 again.
                deltaX = event.getX() - prevEvent.getX();
                deltaY = event.getY() - prevEvent.getY();
                if (listener.onDrag(this)) {
                    prevEvent.recycle();
                    prevEvent = MotionEvent.obtain(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
    }

    public float getDeltaX() {
        return deltaX;
    }

    public float getDeltaY() {
        return deltaY;
    }
}
