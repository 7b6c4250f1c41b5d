/*
 * Opens the store page for this app's package so the user can rate it, trying the market scheme
 * first and the https Play Store page when nothing handles it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import go.pixoplanet.manhair.Select;

public class RateClickListener implements View.OnClickListener {
    final Select select;

    public RateClickListener(Select select) {
        this.select = select;
    }

    public void onClick(View v) {
        try {
            Uri uri =Uri.parse("market://details?id=" + select.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            select.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Uri uri =Uri.parse("https://play.google.com/store/apps/details?id=" + select
                    .getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            select.startActivity(intent);
        }

    }
}
