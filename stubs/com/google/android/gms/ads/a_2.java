// Stand-in for the AdMob SDK (an ad service, not rebuilt here): it shows no ad.
package com.google.android.gms.ads;

/** Ad listener; c() is called when a shown interstitial closes. */
public abstract class a_2 {

    public void c() {
    }
}
