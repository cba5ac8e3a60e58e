/*
 * Stand-in for Google Mobile Ads' AdView: a banner slot, usable from code and from layouts
 * (the (Context, AttributeSet) constructor). It holds its size and ad-unit id; a load shows a
 * blank banner, that is, the view stays empty. No ad service is contacted.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The blank banner needs no drawing, and the app sets no listener on a banner. */
    public void loadAd(AdRequest request) {
    }
}
