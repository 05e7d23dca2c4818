/*
 * Stand-in for the ad service's com.google.android.gms.ads.AdListener, which is not rebuilt here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
