/*
 * Reacts to an ad closing by having Selectivity refresh its interstitial ad, then lets the base
 * AdListener handle the close.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

import go.pixoplanet.manhair.Selectivity;

public class AdClosedListener extends AdListener {
    final Selectivity selectivity;

    public AdClosedListener(Selectivity selectivity) {
        this.selectivity = selectivity;
    }

    public void onAdClosed() {
        Selectivity.refreshInterstitialAd(selectivity);
        super.onAdClosed();

    }
}
