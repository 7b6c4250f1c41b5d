package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

import go.pixoplanet.manhair.Imageselection;

/**
 * Receives the local "AdLoadedNotification" and shows the editor's interstitial once it has loaded.
 */
public class AdLoadedReceiver extends BroadcastReceiver {
    final Imageselection owner;

    public AdLoadedReceiver(Imageselection owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        InterstitialAd ad = Imageselection.getInterstitialAd(owner);
        if (ad.isLoaded()) {
            ad.show();
        }
    }
}
