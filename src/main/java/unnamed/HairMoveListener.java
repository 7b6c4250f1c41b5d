package unnamed;

import go.pixoplanet.manhair.Imageselection;

/**
 * Two-finger vertical move on the hair: changes its alpha by the offset, kept within 0 to 255.
 */
public class HairMoveListener extends NoOpMoveListener {
    final Imageselection owner;

    public HairMoveListener(Imageselection owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMove(MoveDetector detector) {
        Imageselection.adjustAlpha(owner, detector.getOffset());
        if (Imageselection.getAlpha(owner) > 255) {
            Imageselection.setAlpha(owner, 255);
        } else if (Imageselection.getAlpha(owner) < 0) {
            Imageselection.setAlpha(owner, 0);
        }
        return true;
    }
}
