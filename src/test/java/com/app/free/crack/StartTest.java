package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.config.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("V. " + splash.getString(R.string.version_app),
                ((TextView) splash.findViewById(R.id.txt_version)).getText().toString());

        Activity home = AndroidHost.start(AndroidHost.nextStarted(30000));
        assertTrue(home instanceof HomePlayerActivity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        assertNotNull(prefs.getString("tk_firebase", null));
        assertEquals("ca-app-pub-3940256099942544/1033173712", PrefsHelper.getEncryptedPref("2", home));
        assertTrue(AndroidHost.runUntil(() -> {
            WebView page = home.findViewById(R.id.webv);
            return page != null && page.getUrl() != null;
        }, 30000));
        assertEquals("https://api.streamhost.example/pages/main.html",
                ((WebView) home.findViewById(R.id.webv)).getUrl());
        assertTrue(AndroidHost.runUntil(() -> prefs.getString("tk", null) != null, 10000));
        assertEquals(BackendServer.devices().get("device-start-1").get("tk"), prefs.getString("tk", null));
    }
}
