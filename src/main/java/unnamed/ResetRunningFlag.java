/*
 * Runnable that sets the owning Select's isActive flag to false when run.
 */
package unnamed;

import go.pixoplanet.manhair.Select;

public class ResetRunningFlag implements Runnable {
    final Select owner;

    public ResetRunningFlag(Select owner) {
        this.owner = owner;
    }

    public void run() {
        owner.isActive = false;
    }
}
