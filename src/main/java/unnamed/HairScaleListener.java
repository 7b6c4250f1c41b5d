package unnamed;

import android.view.ScaleGestureDetector;

import go.pixoplanet.manhair.Imageselection;

/**
 * Pinch on the hair: compounds the hair's scale by the pinch factor.
 */
public class HairScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final Imageselection owner;

    public HairScaleListener(Imageselection owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Imageselection.multiplyImageScale(owner, detector.getScaleFactor());
        return true;
    }
}
