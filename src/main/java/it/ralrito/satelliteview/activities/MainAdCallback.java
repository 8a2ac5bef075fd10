/*
 * When an interstitial ad is closed, loads the next one and then replays the activity result
 * MainActivity saved in its requestCode, resultCode and resultIntent fields.
 */
package it.ralrito.satelliteview.activities;

import com.google.android.gms.ads.AdListener;

class MainAdCallback extends AdListener {
    final MainActivity activity;

    MainAdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        this.activity.loadInterstitialAd();
        this.activity.handleActivityResult(this.activity.requestCode, this.activity.resultCode, this.activity.resultIntent);
    }
}
