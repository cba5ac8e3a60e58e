/*
 * Covers the launcher flow. The splash shows its logo and version, checks the device with a ban
 * host (trying a pastebin paste when that host is down), loads the config and opens Home or
 * BanActivity. BackendServer is set per test to ban every device, take hosts down or serve an
 * error page, and each test boots its own device id. Tests also cover the urlTo and closeApp
 * extras, coming back to the splash, and a ban-page link that no app can open.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack_new.NewActivities.BanActivity;
import com.app.free.crack_new.NewActivities.NewSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import backend.BackendServer;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenHomeWithConfigAndToken() {
        AndroidHost.boot("device-start-1");
        Activity splash = AndroidHost.launch();
        ImageView logo = splash.findViewById(R.id.img_inicio);
        assertNotNull(logo.getDrawable());
        // The version line is "V. " followed by the version_app string.
        assertEquals("V. " + splash.getString(R.string.version_app),
                ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());

        // The intent started by the splash is created here; it must be Home.
        Activity home = AndroidHost.start(AndroidHost.nextStarted(30000));
        assertTrue(home instanceof HomePlayerActivity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertNotNull(prefs.getString("tk_firebase", null));
        // The config's ad units are stored encrypted and read back by key, here key "2".
        assertEquals("ca-app-pub-3940256099942544/1033173712", PrefsHelper.getEncryptedPref("2", home));
        // Home's WebView may not exist yet, so both the view and its url are checked each poll for
        // up to 30000 ms.
        assertTrue(AndroidHost.runUntil(() -> {
            WebView page = home.findViewById(R.id.webv);
            return page != null && page.getUrl() != null;
        }, 30000));
        assertEquals("https://api.streamhost.example/pages/main.html",
                ((WebView) home.findViewById(R.id.webv)).getUrl());
        // The "tk" token comes later from the backend; it must equal the token the backend keeps
        // for this device.
        assertTrue(AndroidHost.runUntil(() -> prefs.getString("tk", null) != null, 10000));
        assertEquals(BackendServer.devices().get("device-start-1").get("tk"), prefs.getString("tk", null));
    }

    private static final String BAN_URL = "https://api.streamhost.example/pages/ban.html";

    @Test
    public void bannedDeviceOpensBanActivityShowingTheGivenUrl() {
        AndroidHost.boot("device-start-2");
        // "*" bans every device, so the splash must route to BanActivity with the ban page url.
        BackendServer.setBan("*");
        Activity splash = AndroidHost.launch();
        Intent ban = AndroidHost.nextStarted(30000);
        assertEquals(BanActivity.class.getName(), ban.getComponent().getClassName());
        assertEquals(BAN_URL, ban.getStringExtra("url"));
        // The splash finishes itself after starting BanActivity.
        assertTrue(splash.isFinishing());
        Activity page = AndroidHost.start(ban);
        assertEquals(BAN_URL, ((WebView) page.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void banHostDownFallsBackThenConfigFailureOffersRetry() {
        AndroidHost.boot("device-start-3");
        // With the ban host down the splash reads the pastebin paste instead; the config also
        // comes from this host, so it fails and the retry dialog appears.
        BackendServer.setDown("search.backend-server.example", true);
        Activity splash = AndroidHost.launch();
        assertTrue(AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 30000));
        assertTrue(BackendServer.requests().contains("GET pastebin.com/raw/examplePaste"));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No podemos conectarnos con el servidor.",
                ((TextView) retry.findViewById(android.R.id.message)).getText().toString());

        // The host is brought back before retrying, so the second attempt loads the config and
        // opens Home.
        BackendServer.setDown("search.backend-server.example", false);
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent home = AndroidHost.nextStarted(30000);
        assertEquals(HomePlayerActivity.class.getName(), home.getComponent().getClassName());
        // Key "4" holding its ad unit shows the retried config was stored.
        assertEquals("ca-app-pub-3940256099942544/5224354917", PrefsHelper.getEncryptedPref("4", splash));
    }

    @Test
    public void urlToExtraOpensTheUrlAndCloseAppEndsTheProcess() {
        AndroidHost.boot("device-start-4");
        String url = "https://api.streamhost.example/pages/info.html";
        AndroidHost.start(new Intent(RuntimeEnvironment.getApplication(), NewSplashActivity.class)
                .putExtra("urlTo", url).putExtra("closeApp", "1"));
        // the ban check and config may start Home before or after onResume opens the url
        Intent view = AndroidHost.nextStarted(5000);
        // Intents other than VIEW, such as Home's, are skipped; the loop ends with null if none
        // arrives within 5000 ms.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = AndroidHost.nextStarted(5000);
        }
        assertNotNull(view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(url), view.getData());
        // closeApp "1" makes the splash kill its own process after opening the url.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Waits for the splash's "No podemos conectarnos" dialog, clicks reintentar; tells Home opened. */
    private static boolean retryOpensHome() {
        assertTrue(AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 30000));
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No podemos conectarnos con el servidor.",
                ((TextView) retry.findViewById(android.R.id.message)).getText().toString());
        // Resetting brings every host back and clears error pages, so the retry can succeed
        // whatever the test set up.
        BackendServer.reset();
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent home = AndroidHost.nextStarted(30000);
        // nextStarted gives null when nothing was started in time, hence the check before reading
        // the component.
        return home != null && HomePlayerActivity.class.getName().equals(home.getComponent().getClassName());
    }

    @Test
    public void banHostAndFallbackDownOfferRetry() {
        AndroidHost.boot("device-start-5");
        BackendServer.setDown("search.backend-server.example", true);
        BackendServer.setDown("pastebin.com", true);
        AndroidHost.launch();
        assertTrue(retryOpensHome());
        // The ban host was tried at its ban path before the splash gave up on both hosts.
        assertTrue(BackendServer.requests().contains("GET search.backend-server.example/ban1-0"));
    }

    @Test
    public void anErrorPageFromTheConfigServerOffersRetry() {
        AndroidHost.boot("device-start-6");
        // The config url answers with an HTML page instead of a config, which the splash must
        // treat as a failure.
        BackendServer.setText("search.backend-server.example/pr1-0.php", "<html>Error</html>");
        AndroidHost.launch();
        assertTrue(retryOpensHome());
    }

    @Test
    public void comingBackToTheSplashDoesNotOpenTheUrlToAgain() {
        AndroidHost.boot("device-start-7");
        Robolectric.buildActivity(NewSplashActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NewSplashActivity.class).putExtra("urlTo", BAN_URL).putExtra("closeApp", "0"))
                .setup().pause().stop().restart().start().resume();
        int views = 0;
        // Drains every intent the splash started, counting VIEW ones.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            views += Intent.ACTION_VIEW.equals(i.getAction()) ? 1 : 0;
        }
        assertEquals(1, views);
    }

    @Test
    public void aBanPageLinkNoAppOpensKeepsThePage() {
        AndroidHost.boot("device-start-8");
        Activity page = AndroidHost.start(new Intent(RuntimeEnvironment.getApplication(), BanActivity.class)
                .putExtra("url", BAN_URL));
        // With this set, starting an intent that no activity resolves throws
        // ActivityNotFoundException, as on a device with no app for tg links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView web = page.findViewById(R.id.webView);
        // Returning true means the client took the link itself, and the ban page stays loaded even
        // though nothing could open it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tg://resolve?domain=example"));
        assertEquals(BAN_URL, web.getUrl());
    }
}
