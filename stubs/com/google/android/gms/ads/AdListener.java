/*
 * Stand-in for the mobile ads SDK (not rebuilt here): only the members the app calls. No ad is
 * ever requested or shown; isLoaded() always answers false.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
