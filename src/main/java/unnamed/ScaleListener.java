package unnamed;

/**
 * Listener used by ScaleDetector: onScaleEnd is called on each move and onScaleEnd2 when the
 * gesture ends.
 */
public interface ScaleListener {

    /**
     * @return whether the detector should go on recognizing this gesture.
     */
    boolean onScaleBegin(ScaleDetector detector);

    /**
     * @return whether the event was handled; until one is, the scale keeps accumulating.
     */
    boolean onScaleEnd(ScaleDetector detector);

    void onScaleEnd2(ScaleDetector detector);
}
