package unnamed;

import go.pixoplanet.manhair.Imageselection;

/**
 * Two-finger rotation on the hair: turns it by the detector's angle.
 */
public class HairRotateListener extends NoOpRotateListener {
    final Imageselection owner;

    public HairRotateListener(Imageselection owner) {
        this.owner = owner;
    }

    @Override
    public boolean onRotate(RotateDetector detector) {
        Imageselection.decreaseRotation(owner, detector.getAngle());
        return true;
    }
}
