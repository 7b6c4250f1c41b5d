package unnamed;

import android.view.View;

import go.pixoplanet.manhair.Imageselection;

public class ColorsClickListener implements View.OnClickListener {
    final Imageselection owner;

    public ColorsClickListener(Imageselection owner) {
        this.owner = owner;
    }

    /**
     * Shows the hair styles and hides the colours, or the other way round, in turn on each tap.
     */
    public void onClick(View v) {
        if (owner.enabled) {
            owner.toolbarScroller.setVisibility(View.VISIBLE);
            owner.styleScroller.setVisibility(View.INVISIBLE);
        } else {
            owner.styleScroller.setVisibility(View.VISIBLE);
            owner.toolbarScroller.setVisibility(View.INVISIBLE);
        }
        owner.enabled = !owner.enabled;
    }
}
