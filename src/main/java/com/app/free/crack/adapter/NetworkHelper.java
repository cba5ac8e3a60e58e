package com.app.free.crack.adapter;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Blocking GET of a URL's body as text.
 */
public class NetworkHelper {

    private static final String TAG = "NetworkHelper";

    /**
     * Returns the body of an HTTP 200 answer, its lines joined by "\n" (so checkip's "1.2.3.4\n"
     * gives "1.2.3.4"), or "" when the URL cannot be read. The request runs on its own thread and
     * this call waits for it, so callers on the main thread (HomePlayerActivity, EventActivity)
     * get the text without a network call on that thread; callers already on a worker thread
     * (HomeActivityUtil) work the same way.
     */
    public static String fetchUrlContent(final String url, Context context) {
        // Any IOException from readBody reaches get() wrapped in an ExecutionException, so every
        // failure to connect or read ends in the "" returned below.
        FutureTask<String> request = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws IOException {
                return readBody(url);
            }
        });
        // A new thread for each call. get() blocks until it finishes, which readBody's 15-second
        // connect and read timeouts keep bounded.
        new Thread(request).start();
        try {
            return request.get();
        } catch (ExecutionException e) {
            Log.w(TAG, "No se pudo leer " + url, e.getCause());
            return "";
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared, so the caller can still see it. The
            // request thread keeps running.
            Thread.currentThread().interrupt();
            return "";
        }
    }

    private static String readBody(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("GET");
        try {
            int code = connection.getResponseCode();
            // Any status other than 200 gives "" without reading the body.
            if (code != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, address + " responde " + code);
                return "";
            }
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // The separator goes before every line but the first, so no trailing newline
                    // is kept.
                    if (body.length() > 0) {
                        body.append('\n');
                    }
                    body.append(line);
                }
            } finally {
                reader.close();
            }
            return body.toString();
        } finally {
            // Runs after the reader is closed, and also on the non-200 return.
            connection.disconnect();
        }
    }
}
