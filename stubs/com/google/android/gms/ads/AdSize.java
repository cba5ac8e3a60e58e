/*
 * Stand-in for Google Mobile Ads' AdSize: the banner size constant the app gives an AdView.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /** Full width of the screen, height chosen by the ad service. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
