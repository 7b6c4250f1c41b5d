package unnamed;

/**
 * Listener which must be implemented which is used by MoveDetector
 * to perform callbacks to any implementing class.
 *
 * Callbacks will be received with the information
 * in {@link MoveDetector}, such as the offset between the pointers.
 */
public interface MoveListener {

    /**
     * Responds to a move gesture event.
     *
     * @param detector  Detector which must be implemented to get the event information
     *                  such as the offset of the two points.
     *
     * @return  Whether or not the detector should consider this event
     *          as handled. If an event was not handled, the detector
     *          will continue to accumulate movement until an event is
     *          handled.
     */
    boolean onMove(MoveDetector detector);

    /**
     * Responds to the beginning of a move gesture event.
     *
     * @param detector Detector with data for the current event
     * @return Whether or not the detector should continue recognizing
     *         this event.
     */
    boolean onMoveBegin(MoveDetector detector);

    /**
     * Responds to the end of a move gesture event.
     *
     * @param detector Detector which reported the event.
     */
    void onMoveEnd(MoveDetector detector);
}
