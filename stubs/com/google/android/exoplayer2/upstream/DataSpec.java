/*
 * Stand-in for ExoPlayer 2's DataSpec: what a DataSource is to open, here just the URI.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {

    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
