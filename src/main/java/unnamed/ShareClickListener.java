/*
 * Click handler that passes the clicked view straight to the ShareImage method of its ShareImage.
 */
package unnamed;

import android.view.View;

import go.pixoplanet.manhair.ShareImage;

public class ShareClickListener implements View.OnClickListener  {
    final ShareImage image;

    public ShareClickListener(ShareImage image) {
        this.image = image;
    }

    public void onClick(View v) {
        image.ShareImage(v);
    }
}
