/*
 * Drives HomeActivityUtil, started with a "ddd" extra, through its privacy dialog and its buttons.
 * Accepting stores POLITICA as "si" and registers the device, whose backend token is kept under
 * "tk". The TV button then passes the extra on to HomePlayerActivity as "abc", and the join
 * dialog's buttons open the group pages. Declining finishes without storing anything, and a stored
 * acceptance stops the dialog from showing.
 */
package com.app.free.crack.My_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.free.crack.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityUtilTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AndroidHost.boot("device-old-home");
        // The activity reads the encrypted ad ids, so they are stored before each start.
        EventActivityTest.storeAdConfig();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static HomeActivityUtil start() {
        return (HomeActivityUtil) AndroidHost.start(
                new Intent(RuntimeEnvironment.getApplication(), HomeActivityUtil.class).putExtra("ddd", "tv-1"));
    }

    private static AlertDialog policy() {
        // The dialog can show after start returns, so this waits for it before reading its title.
        assertTrue(AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Política de Privacidad", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /** The buttons of a screen's root layout, by their text. */
    private static void click(ViewGroup root, String text) {
        // Only direct children of root are searched, so buttons nested in inner layouts are not
        // found.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof TextView
                    && text.equals(((TextView) root.getChildAt(i)).getText().toString())) {
                root.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void policyRegistrationAndTvOpenHomePlayerWithAbc() {
        HomeActivityUtil home = start();
        policy().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AndroidHost.runUntil(() -> "si".equals(prefs.getString("POLITICA", null)), 5000));
        assertTrue(AndroidHost.runUntil(() -> prefs.getString("tk", null) != null, 10000));
        // The stored token must be the one the backend recorded for this device id.
        assertEquals(BackendServer.devices().get("device-old-home").get("tk"), prefs.getString("tk", null));

        // The screen's buttons are siblings of the loading view and are found by their string
        // resource text.
        click((ViewGroup) home.findViewById(R.id.loading).getParent(), home.getString(R.string.ver_tv));
        Intent next = AndroidHost.nextStarted(5000);
        assertEquals(HomePlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tv-1", next.getStringExtra("abc"));
    }

    @Test
    public void joinDialogButtonsOpenTheGroupUrls() {
        HomeActivityUtil home = start();
        policy().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        click((ViewGroup) home.findViewById(R.id.loading).getParent(), home.getString(R.string.unirme));
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        ViewGroup buttons = join.findViewById(android.R.id.content);
        // The dialog's own layout is the first child of its content frame; its buttons are that
        // layout's children.
        buttons = (ViewGroup) buttons.getChildAt(0);
        click(buttons, home.getString(R.string.grupo_facebook));
        // Each button starts an intent whose data is the group's page url.
        assertEquals("https://api.streamhost.example/pages/facebook.html", AndroidHost.nextStarted(5000).getDataString());
        click(buttons, home.getString(R.string.grupo_telegram));
        assertEquals("https://api.streamhost.example/pages/telegram.html", AndroidHost.nextStarted(5000).getDataString());
    }

    @Test
    public void declinedPolicyClosesAndAcceptedPolicyIsNotAskedAgain() {
        HomeActivityUtil first = start();
        policy().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AndroidHost.runUntil(first::isFinishing, 5000));
        // Declining leaves no POLITICA key at all, rather than storing a refusal.
        assertFalse(prefs.contains("POLITICA"));

        // Clears the recorded dialogs, so only a dialog from the second start could be seen below.
        ShadowDialog.reset();
        prefs.edit().putString("POLITICA", "si").commit();
        start();
        // runUntil returns false when no dialog shows within one second, which is taken as the
        // policy not being asked again.
        assertFalse(AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog() != null, 1000));
    }
}
