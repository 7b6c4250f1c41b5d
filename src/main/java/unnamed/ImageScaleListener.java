package unnamed;

import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import go.pixoplanet.manhair.Imageselection;

/**
 * Pinch outside the hair: scales the photo through baseMatrix about the pinch's focus.
 */
public class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final Imageselection owner;

    public ImageScaleListener(Imageselection owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ImageView photo = owner.photoView;
        // The first pinch starts from the photo's laid-out transform.
        if (photo.getScaleType() != ImageView.ScaleType.MATRIX) {
            owner.baseMatrix.set(photo.getImageMatrix());
            photo.setScaleType(ImageView.ScaleType.MATRIX);
        }
        float factor = detector.getScaleFactor();
        owner.baseMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        photo.setImageMatrix(owner.baseMatrix);
        return true;
    }
}
