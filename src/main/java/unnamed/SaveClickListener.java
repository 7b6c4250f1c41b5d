/*
 * Click listener that passes the clicked view straight to the owner's saveImage, doing nothing
 * else.
 */
package unnamed;

import android.view.View;

import go.pixoplanet.manhair.Imageselection;

public class SaveClickListener implements View.OnClickListener {
    final Imageselection owner;

    public SaveClickListener(Imageselection owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.saveImage(v);
    }
}
