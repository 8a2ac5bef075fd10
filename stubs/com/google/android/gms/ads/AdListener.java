// Stand-in for the AdMob SDK (an ad service, not rebuilt here): it shows no ad.
package com.google.android.gms.ads;

/** Ad listener; onAdClosed() is called when a shown interstitial closes. */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
