package unnamed;

import go.pixoplanet.manhair.Imageselection;

/**
 * One-finger drag on the hair: moves its centre by the drag.
 */
public class DragListener {
    final Imageselection owner;

    public DragListener(Imageselection owner) {
        this.owner = owner;
    }

    public boolean onDrag(DragDetector detector) {
        Imageselection.shiftCenterX(owner, detector.getDeltaX());
        Imageselection.shiftCenterY(owner, detector.getDeltaY());
        return true;
    }
}
