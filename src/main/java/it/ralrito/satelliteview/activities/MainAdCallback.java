package it.ralrito.satelliteview.activities;

import com.google.android.gms.ads.a_2;

class MainAdCallback extends a_2 {
    final MainActivity activity;

    MainAdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void c() {
        this.activity.loadInterstitialAd();
        this.activity.handleActivityResult(this.activity.requestCode, this.activity.resultCode, this.activity.resultIntent);
    }
}
