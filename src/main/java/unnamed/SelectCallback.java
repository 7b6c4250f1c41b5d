/*
 * Runnable that, when run, passes its Select to the static Select.onDelayedCheck.
 */
package unnamed;

import go.pixoplanet.manhair.Select;

public class SelectCallback implements Runnable {
    final Select select;

    public SelectCallback(Select select) {
        this.select = select;
    }


    public void run() {
        Select.onDelayedCheck(select);
    }
}
