/*
 * Click listener that closes the given Imageselection screen by finishing it, with no other step.
 */
package unnamed;

import android.view.View;

import go.pixoplanet.manhair.Imageselection;

public class CancelClickListener implements View.OnClickListener {
    final Imageselection owner;

    public CancelClickListener(Imageselection owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
