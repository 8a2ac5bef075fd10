package it.ralrito.satelliteview.activities;

import com.google.android.gms.ads.a_2;

class MainAdCallback extends a_2 {
    final MainActivity activity;

    MainAdCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void c() {
        this.activity.loadAd();
        this.activity.showBanner(this.activity.adUnitId, this.activity.adWidth, this.activity.adHeight);
    }
}
