/*
 * Runnable that sets the owning Selectivity's isLoading flag back to false when it runs.
 */
package unnamed;

import go.pixoplanet.manhair.Selectivity;

public class ResetAnimatingFlag implements Runnable {
    final Selectivity owner;

    public ResetAnimatingFlag(Selectivity owner) {
        this.owner = owner;
    }

    public void run() {
        owner.isLoading = false;
    }
}
