/*
 * Click listener that hands the clicked view to the owner's saveImageEraser, doing nothing else
 * itself.
 */
package unnamed;

import android.view.View;

import go.pixoplanet.manhair.Imageselection;

public class EraserClickListener implements View.OnClickListener {
    final Imageselection owner;

    public EraserClickListener(Imageselection owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.saveImageEraser(v);
    }
}
