package unnamed;

/**
 * No-op implementation of {@link MoveListener} used when a complete
 * implementation is not needed.
 */
public class NoOpMoveListener implements MoveListener {

    @Override
    public boolean onMove(MoveDetector detector) {
        // Always false, so prevEvent stays fixed and the offset keeps accumulating.
        return false;
    }

    @Override
    public boolean onMoveBegin(MoveDetector detector) {
        return true;
    }

    @Override
    public void onMoveEnd(MoveDetector detector) {
        // Do nothing.
    }
}
