/*
 * Stand-in for Google Mobile Ads' AdListener: the callbacks an InterstitialAd reports, each
 * doing nothing unless the app's anonymous subclass overrides it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
