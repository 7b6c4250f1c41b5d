package unnamed;

/**
 * Listener used by ScaleDetector: onScale is called on each move and onScaleEnd when the gesture
 * ends.
 */
public interface ScaleListener {

    /**
     * @return whether the detector should go on recognizing this gesture.
     */
    boolean onScaleBegin(ScaleDetector detector);

    /**
     * @return whether the event was handled; until one is, the scale keeps accumulating.
     */
    boolean onScale(ScaleDetector detector);

    void onScaleEnd(ScaleDetector detector);
}
