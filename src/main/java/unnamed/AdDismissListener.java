package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import go.pixoplanet.manhair.Eraser;
import go.pixoplanet.manhair.ShareImage;

/**
 * Opens the share screen with the saved image once the eraser's ad has closed.
 */
public class AdDismissListener extends AdListener {
    final Eraser eraser;

    public AdDismissListener(Eraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(eraser, ShareImage.class);
        intent.putExtra("imageToShare-uri", eraser.savedUri.toString());
        eraser.startActivityForResult(intent, 2);
    }
}
