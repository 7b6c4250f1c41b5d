/*
 * Photo choice screen: onCreate loads an interstitial, builds the custom exit dialog shown on
 * back, and starts LoadImagesTask with this activity. openGallery shows the ad if it is ready and
 * opens the system image picker; the picked URI comes back in onActivityResult and goes to
 * Imageselection as a string under "image_Uri". fetchAppList fills apps, which
 * GridItemClickListener reads by grid position.
 */
package go.pixoplanet.manhair;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import unnamed.AdClosedListener;
import unnamed.DismissClickListener;
import unnamed.ExitClickListener;
import unnamed.ExitDialogListener;
import unnamed.ImageItem;
import unnamed.LoadImagesTask;
import unnamed.ResetAnimatingFlag;

/**
 * Photo choice screen: Gallery picks a photo for the editor, the grid shows more apps, and back or
 * Exit asks before leaving.
 */
public class Selectivity extends Activity {

	/**
	 * Request code for the picker; onActivityResult ignores results that carry any other code.
	 */
	private static final int PICK_IMAGE = 1;
	public Context appContext;
	public boolean isLoading = false;
	public Dialog dialog;
	public ArrayList<ImageItem> apps = new ArrayList<ImageItem>();
	public GridView gridView;
	private InterstitialAd interstitialAd;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectivity);
		appContext = getApplicationContext();
		refreshInterstitialAd(this);

		dialog = new Dialog(this);
		dialog.setContentView(R.layout.exit_dialog);
		dialog.findViewById(R.id.exit_yes).setOnClickListener(new ExitClickListener(this));
		dialog.findViewById(R.id.exit_no).setOnClickListener(new DismissClickListener(this));

		new LoadImagesTask(this).execute();
	}

	/**
	 * Loads a fresh interstitial; AdClosedListener calls this again once an ad has closed.
	 */
	public static void refreshInterstitialAd(Selectivity selectivity) {
		// Each call replaces the previous ad object; the listener is set before loadAd so the ad's
		// events reach AdClosedListener.
		selectivity.interstitialAd = new InterstitialAd(selectivity);
		selectivity.interstitialAd.setAdUnitId(selectivity.getString(R.string.interstitial_ad_unit_id));
		selectivity.interstitialAd.setAdListener(new AdClosedListener(selectivity));
		selectivity.interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void openGallery(View view) {
		// A second tap before ResetAnimatingFlag runs is ignored.
		if (isLoading) {
			return;
		}
		isLoading = true;
		handler.postDelayed(new ResetAnimatingFlag(this), 1000);
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick comes back without data, so nothing is started.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Intent intent = new Intent(this, Imageselection.class);
			intent.putExtra("image_Uri", data.getData().toString());
			startActivity(intent);
		}
	}

	/**
	 * Confirmation for the Exit button, separate from the custom dialog that back shows; the
	 * negative button has no listener and only dismisses.
	 */
	public void showExitDialog(View view) {
		new AlertDialog.Builder(this)
				.setMessage(R.string.exit_question)
				.setPositiveButton(R.string.exit, new ExitDialogListener(this))
				.setNegativeButton(R.string.no, null)
				.show();
	}

	@Override
	public void onBackPressed() {
		dialog.show();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which counts as
		// unavailable here.
		return info != null && info.isConnected();
	}

	/**
	 * Reads the JSON list [{"name", "image", "package"}, ...] from app_list_url into apps; any
	 * error leaves apps empty.
	 */
	public void fetchAppList() {
		try {
			InputStream in = new URL(getString(R.string.app_list_url)).openStream();
			// The \\A delimiter matches only at the start of input, so next returns the whole body
			// as one token; an empty body throws NoSuchElementException and ends in the catch.
			String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			in.close();
			JSONArray list = new JSONArray(json);
			// Entries are appended without clearing first, so a second successful call duplicates
			// them; a third entry lacking "package" throws after two were added, and the catch
			// drops those two as well.
			for (int i = 0; i < list.length(); i++) {
				JSONObject app = list.getJSONObject(i);
				apps.add(new ImageItem(app.getString("name"), app.getString("image"),
						app.getString("package")));
			}
		} catch (Exception e) {
			apps.clear();
		}
	}
}
