/*
 * Click handler that dismisses the owning Selectivity's dialog field, which must already hold a
 * dialog when the click arrives.
 */
package unnamed;

import android.view.View;

import go.pixoplanet.manhair.Selectivity;

public class DismissClickListener implements View.OnClickListener {
    final Selectivity owner;

    public DismissClickListener(Selectivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
