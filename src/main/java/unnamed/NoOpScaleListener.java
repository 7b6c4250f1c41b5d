package unnamed;

/**
 * No-op implementation of {@link ScaleListener} used when a complete
 * implementation is not needed.
 */
public class NoOpScaleListener implements ScaleListener {

    @Override
    public boolean onScaleBegin(ScaleDetector detector) {
        return false;
    }

    @Override
    public void onScaleEnd(ScaleDetector detector) {
        // Do nothing.
    }

	@Override
	public boolean onScale(ScaleDetector detector) {
		return true;
	}

}
