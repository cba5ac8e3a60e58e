/*
 * Checks two small screens. AboutToActivity shows the version, and the view beside it opens the
 * policy page as an ACTION_VIEW intent. InfoActivity shows its "info" extra and sets up its
 * interstitial from the encrypted ad ids in the preferences.
 */
package com.app.free.crack.My_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.free.crack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class AboutInfoTest {

    @Before
    public void setUp() {
        AndroidHost.boot("device-about");
    }

    @Test
    public void aboutShowsVersionAndOpensThePolicyUrl() {
        AboutToActivity about = (AboutToActivity) AndroidHost.start(
                new Intent(RuntimeEnvironment.getApplication(), AboutToActivity.class));
        TextView version = about.findViewById(R.id.version);
        assertEquals("Versión: 1.0", version.getText().toString());
        ((ViewGroup) version.getParent()).getChildAt(1).performClick();
        Intent open = AndroidHost.nextStarted(10000);
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://api.streamhost.example/pages/politica.html", open.getDataString());
    }

    @Test
    public void infoShowsItsExtraAndRunsTheInterstitial() {
        // Stores the encrypted ad ids that InfoActivity reads before building its interstitial.
        EventActivityTest.storeAdConfig();
        InfoActivity info = (InfoActivity) AndroidHost.start(
                new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class)
                        .putExtra("info", "Síguenos en Telegram"));
        assertEquals("Síguenos en Telegram", ((TextView) info.findViewById(R.id.info)).getText().toString());
        // This is the value storeAdConfig puts under preference key "2".
        assertEquals("ca-app-pub-3940256099942544/1033173712", info.interstitialAd.getAdUnitId());
        // Setting up the interstitial at start must not show any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
