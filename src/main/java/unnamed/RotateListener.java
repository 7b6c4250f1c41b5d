package unnamed;

/**
 * Listener which must be implemented which is used by RotateDetector
 * to perform callbacks to any implementing class.
 *
 * Callbacks will be received with the information
 * in {@link RotateDetector}, such as the angle between the pointers.
 */
public interface RotateListener {

    /**
     * Responds to a rotate gesture event.
     *
     * @param detector  Detector which must be implemented to get the event information
     *                  such as the angle between the two points.
     *
     * @return  Whether or not the detector should consider this event
     *          as handled. If an event was not handled, the detector
     *          will continue to accumulate movement until an event is
     *          handled.
     */
    boolean onRotate(RotateDetector detector);

    /**
     * Responds to the beginning of a rotate gesture event.
     *
     * @param detector Detector with data for the current event
     * @return Whether or not the detector should continue recognizing
     *         this event.
     */
    boolean onRotateBegin(RotateDetector detector);

    /**
     * Responds to the end of a rotate gesture event.
     *
     * @param detector Detector which reported the event.
     */
    void onRotateEnd(RotateDetector detector);
}
