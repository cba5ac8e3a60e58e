/*
 * Part of the ExoPlayer 2 stand-in (not a public class of the library): the HTTP DataSource the
 * stand-in factories make. It opens the URI with HttpURLConnection (8 s connect and read
 * timeouts, redirects followed), sending the request properties and then the User-Agent, and
 * accepts only a 200 answer.
 */
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

final class UrlConnectionDataSource implements DataSource {

    private static final int TIMEOUT_MS = 8000;

    private final String userAgent;
    private final Map<String, String> requestProperties;

    private HttpURLConnection connection;
    private InputStream inputStream;

    UrlConnectionDataSource(String userAgent, Map<String, String> requestProperties) {
        this.userAgent = userAgent;
        this.requestProperties = requestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        URLConnection urlConnection = new URL(dataSpec.uri.toString()).openConnection();
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP URI: " + dataSpec.uri);
        }
        connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        for (Map.Entry<String, String> property : requestProperties.entrySet()) {
            connection.setRequestProperty(property.getKey(), property.getValue());
        }
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        int responseCode = connection.getResponseCode();
        // ExoPlayer's DefaultHttpDataSource accepts any 2xx answer, but this source accepts only
        // 200, so a 206 or 204 answer fails here.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            close();
            throw new IOException("Response code: " + responseCode + " for " + dataSpec.uri);
        }
        inputStream = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        if (inputStream == null) {
            throw new IOException("Not open");
        }
        return inputStream.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } finally {
            inputStream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
