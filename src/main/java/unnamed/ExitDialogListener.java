/*
 * Dialog button handler that shuts down the owning Selectivity the same way whichever button was
 * pressed, since the button argument is never read.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import go.pixoplanet.manhair.Exiter;
import go.pixoplanet.manhair.Selectivity;

public class ExitDialogListener implements DialogInterface.OnClickListener{
    final Selectivity owner;

    public ExitDialogListener(Selectivity owner) {
        this.owner=owner;
    }

    public void onClick(DialogInterface exitDialog, int button) {
        owner.finish();
        // Guarded because finishAndRemoveTask arrived in API 21; on older releases the activity is
        // only finished and sent to the back before the process is killed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            owner.finishAndRemoveTask();
        }
        owner.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        Intent intent = new Intent(owner, Exiter.class).addFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.startActivity(intent);
    }
}
