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
            owner.stylePicker.setVisibility(View.VISIBLE);
            owner.colorPicker.setVisibility(View.INVISIBLE);
        } else {
            owner.colorPicker.setVisibility(View.VISIBLE);
            owner.stylePicker.setVisibility(View.INVISIBLE);
        }
        owner.enabled = !owner.enabled;
    }
}
