package unnamed;

/**
 * No-op implementation of {@link RotateListener} used when a complete
 * implementation is not needed.
 */
public class NoOpRotateListener implements RotateListener {

    @Override
    public boolean onRotate(RotateDetector detector) {
        // Always false, so prevEvent is never advanced and rotation keeps accumulating.
        return false;
    }

    @Override
    public boolean onRotateBegin(RotateDetector detector) {
        return true;
    }

    @Override
    public void onRotateEnd(RotateDetector detector) {
        // Do nothing.
    }
}
