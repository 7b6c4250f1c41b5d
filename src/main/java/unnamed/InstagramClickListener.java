/*
 * Click handler that passes the clicked view straight to the Instagram method of its ShareImage.
 */
package unnamed;

import android.view.View;

import go.pixoplanet.manhair.ShareImage;

public class InstagramClickListener implements View.OnClickListener  {
    final ShareImage image;

    public InstagramClickListener(ShareImage image) {
        this.image = image;
    }

    public void onClick(View v) {
        image.Instagram(v);
    }
}
