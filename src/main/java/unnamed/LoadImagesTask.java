/*
 * Loads the app list off the UI thread and then shows it in a grid on the owning Selectivity. The
 * background step calls fetchAppList only when the network is available and returns null, so
 * showImages ignores its argument and reads owner.apps instead.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.GridView;

import go.pixoplanet.manhair.R;
import go.pixoplanet.manhair.Selectivity;

public class LoadImagesTask extends AsyncTask {
    final Selectivity owner;

    public LoadImagesTask(Selectivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        showImages((String) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String loadInBackground(String... params) {
        if (owner.isNetworkAvailable()) {
            owner.fetchAppList();
        }
        return null;
    }

    protected void showImages(String data) {
        // With no apps the grid is left unset. Mode 0 makes the adapter show at most six cells.
        if (owner.apps.size() > 0) {
            ImageGridAdapter imageAdapter = new ImageGridAdapter(owner, owner.apps, 0);
            owner.gridView = (GridView) owner.findViewById(R.id.grid1);
            owner.gridView.setAdapter(imageAdapter);
            // The click listener gets this task, not the activity, as its owner.
            owner.gridView.setOnItemClickListener(new GridItemClickListener(this));
        }
    }
}
