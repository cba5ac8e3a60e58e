/*
 * Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory: makes HTTP data sources with its user
 * agent and its default request properties (headers), as they stand when a source is made.
 */
package com.google.android.exoplayer2.upstream;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;
    private final Map<String, String> defaultRequestProperties = new LinkedHashMap<>();

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public synchronized void setDefaultRequestProperty(String name, String value) {
        defaultRequestProperties.put(name, value);
    }

    @Override
    public synchronized DataSource createDataSource() {
        return new UrlConnectionDataSource(userAgent, new LinkedHashMap<>(defaultRequestProperties));
    }
}
