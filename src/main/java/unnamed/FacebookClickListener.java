/*
 * Click handler that passes the clicked view straight to the Facebook method of its ShareImage.
 */
package unnamed;

import android.view.View;

import go.pixoplanet.manhair.ShareImage;

public class FacebookClickListener implements View.OnClickListener   {
    final ShareImage image;

    public FacebookClickListener(ShareImage image) {
        this.image = image;
    }
    public void onClick(View v) {
        image.Facebook(v);
    }
}
