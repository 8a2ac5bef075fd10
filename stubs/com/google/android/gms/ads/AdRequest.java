// Stand-in for the AdMob SDK (an ad service, not rebuilt here): it shows no ad.
package com.google.android.gms.ads;

public class AdRequest {

    /** Builder of ad requests. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
