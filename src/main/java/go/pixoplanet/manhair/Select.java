/*
 * Loads one interstitial on creation and posts SelectCallback on the activity's handler for 3000
 * ms later; onDelayedCheck shows the ad only if it has loaded by the time it is called.
 * onBackPressed keeps its two-press state in isActive.
 */
package go.pixoplanet.manhair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.RateClickListener;
import unnamed.ResetRunningFlag;
import unnamed.SelectCallback;

/**
 * Start screen: Start opens the photo choice, Rate the store page, and a second back press within
 * about two seconds leaves.
 */
public class Select extends Activity {

	/**
	 * True after a first back press; while it stays true, the next press goes to the default
	 * handling, which finishes the activity.
	 */
	public boolean isActive = false;
	private final Handler handler = new Handler();
	private InterstitialAd interstitialAd;

	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		loadInterstitialAd();
		findViewById(R.id.rate).setOnClickListener(new RateClickListener(this));
		handler.postDelayed(new SelectCallback(this), 3000);
	}

	public void startApp(View view) {
		startActivity(new Intent(this, Selectivity.class));
	}

	/**
	 * Shows the start screen's interstitial if it has loaded by then.
	 */
	public static void onDelayedCheck(Select select) {
		// isLoaded is false while the request is still running or has failed, so a slow ad is
		// skipped, never awaited.
		if (select.interstitialAd.isLoaded()) {
			select.interstitialAd.show();
		}
	}

	@Override
	public void onBackPressed() {
		if (isActive) {
			super.onBackPressed();
			return;
		}
		isActive = true;
		Toast.makeText(this, R.string.press_back_again, Toast.LENGTH_SHORT).show();
		handler.postDelayed(new ResetRunningFlag(this), 2000);
	}
}
