/*
 * Stand-in for ExoPlayer 2's DefaultDataSourceFactory: makes data sources with the given user
 * agent, through a DefaultHttpDataSourceFactory (the app's media are all on HTTP).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory httpFactory;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.httpFactory = new DefaultHttpDataSourceFactory(userAgent);
    }

    public DefaultDataSourceFactory(Context context, String userAgent,
            DefaultBandwidthMeter bandwidthMeter) {
        // The bandwidth meter is ignored, unlike in ExoPlayer.
        this(context, userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return httpFactory.createDataSource();
    }
}
