// Stand-in for the AdMob SDK (an ad service, not rebuilt here): it shows no ad.
package com.google.android.gms.ads;

/** Builder of ad requests. */
public class f {

    public AdRequest a() {
        return new AdRequest();
    }
}
