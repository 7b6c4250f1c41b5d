/*
 * Item click listener holding the LoadImagesTask, reaching the screen and its apps list through
 * the task's owner.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the store page of the tapped app, over HTTPS where no store app handles market: URIs.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {
    final LoadImagesTask task;

    public GridItemClickListener(LoadImagesTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.apps directly, so the grid's adapter must keep the list's order
        // and size.
        String appPackage = task.owner.apps.get(position).packageName;
        try {
            task.owner.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException anfe) {
            // Same package and same ACTION_VIEW; only the scheme and host differ.
            task.owner.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }
}
