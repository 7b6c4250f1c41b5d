/*
 * Click handler that shuts down the owning Selectivity: it finishes the activity, moves its task
 * to the back, kills the app's own process and calls System.exit(0).
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import go.pixoplanet.manhair.Exiter;
import go.pixoplanet.manhair.Selectivity;

public class ExitClickListener implements View.OnClickListener {
    final Selectivity owner;

    public ExitClickListener(Selectivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
        // finishAndRemoveTask only exists from API 21, so older devices skip it and rely on finish
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            owner.finishAndRemoveTask();
        }
        owner.moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        Intent intent = new Intent(owner.appContext, Exiter.class).addFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.startActivity(intent);
    }
}
