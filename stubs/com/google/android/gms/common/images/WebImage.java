/*
 * Stand-in for Google Play services' WebImage: an image by its URL, held as given.
 */
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }
}
