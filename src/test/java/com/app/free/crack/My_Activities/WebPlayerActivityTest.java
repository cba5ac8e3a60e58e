/*
 * Drives the web player screen under Robolectric: each test starts it through AndroidHost with a
 * url, a cover and a name, then checks what the screen does with that url. A page url is loaded
 * into the WebView and a reward question is shown, while a stream url is handed to another app and
 * never loaded. The last test takes the WebViewClient the activity installed and feeds it
 * sub-resource requests directly. A request to a host outside a list gets an empty body, and a
 * video on a listed host is opened in another app.
 */
package com.app.free.crack.My_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.free.crack.R;
import com.app.free.crack.config.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class WebPlayerActivityTest {

    /**
     * Used both as the page under test and as the Referer of every request built by get(), so
     * intercepted requests look as if this page made them.
     */
    private static final String PAGE = "https://api.streamhost.example/pages/canal-web.html";

    @Before
    public void setUp() {
        // Each test class boots its own device id, and the ad config is stored before any activity
        // is started.
        AndroidHost.boot("device-web");
        EventActivityTest.storeAdConfig();
    }

    private static WebPlayerActivity start(String url) {
        return (WebPlayerActivity) AndroidHost.start(
                new Intent(RuntimeEnvironment.getApplication(), WebPlayerActivity.class)
                        .putExtra("url", url)
                        .putExtra("cover", "https://api.streamhost.example/img-app/canal.png")
                        .putExtra("nombre", "Canal Web"));
    }

    /** A request as a WebView hands it to its client: a GET of a sub-resource. */
    private static WebResourceRequest get(String url) {
        // isForMainFrame() returns false, so the client sees a sub-resource load such as a script
        // or stream, not a navigation.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of("Referer", PAGE); }
        };
    }

    @Test
    public void pageLoadsInTheWebViewAndARewardAddsFive() {
        WebPlayerActivity player = start(PAGE);
        WebView web = player.findViewById(R.id.webView);
        assertEquals(PAGE, web.getUrl());
        // Right after start the latest dialog is the reward question; its message view is read to
        // check the exact text.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.text_alert_reward),
                ((TextView) question.findViewById(android.R.id.message)).getText().toString());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The score changes some time after the click, so the looper is run for up to 5000 ms
        // until it reads 5 on this freshly booted device.
        assertTrue(AndroidHost.runUntil(() -> PrefsHelper.getScore(player) == 5, 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Muchas Gracias!"));
    }

    @Test
    public void aVideoUrlGoesStraightToAnotherPlayer() {
        String video = "https://node.streamhub.example/live/uno.m3u8";
        WebPlayerActivity player = start(video);
        Intent open = AndroidHost.nextStarted(5000);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(video, open.getDataString());
        // A null url shows the stream address went only into the VIEW intent and never into the
        // WebView.
        assertNull(((WebView) player.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void clientOpensVideoFromAListedHostAndBlanksOtherHosts() throws Exception {
        WebPlayerActivity player = start(PAGE);
        WebView web = player.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();

        WebResourceResponse blank = client.shouldInterceptRequest(web, get("https://ads.example.net/pop.js"));
        assertNotNull(blank);
        // The response is non-null yet its stream ends at once (read() gives -1), so the WebView
        // gets an empty body for the ad host.
        assertEquals(-1, blank.getData().read());
        // nextStarted(0) checks without waiting that blanking the request opened nothing.
        assertNull(AndroidHost.nextStarted(0));

        String video = "https://cdn.jwplayer.com/videos/canal.m3u8";
        // Null means the WebView loads the request itself, yet the client has still started a VIEW
        // intent for it, typed video/mp4 even for an .m3u8 address.
        assertNull(client.shouldInterceptRequest(web, get(video)));
        Intent open = AndroidHost.nextStarted(5000);
        assertEquals(video, open.getDataString());
        assertEquals("video/mp4", open.getType());
    }
}
