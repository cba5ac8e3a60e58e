/*
 * Covers the home activity's start-up: the privacy policy dialog, device registration, the main
 * config request, topic subscriptions, the score header and the back button. Its static helpers
 * are shared with the other test classes in this package. prefs reads the default preferences,
 * home starts the activity through AndroidHost, page returns the fragment in the content frame,
 * showing polls for up to 30 s until that fragment's web view has a given url, and requests counts
 * identical recorded requests. Each test boots its own device id before it touches preferences or
 * starts home.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.app.free.crack.My_Activities.BanPubActivity;
import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.fragments.EventListFragment;
import com.app.free.crack.fragments.InfoFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import backend.BackendServer;
import host.AndroidHost;

/** Home as the splash opens it (policy, registration, main config, topics, score, back). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static final String MAIN_URL = "https://api.streamhost.example/pages/main.html";

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static HomePlayerActivity home() {
        return (HomePlayerActivity) AndroidHost.start(
                new Intent(RuntimeEnvironment.getApplication(), HomePlayerActivity.class));
    }

    static Fragment page(HomePlayerActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static boolean showing(HomePlayerActivity home, String url) {
        return AndroidHost.runUntil(() -> {
            Fragment f = page(home);
            // A page with no view, or no webv view in it, counts as not showing yet, so the poll
            // carries on across fragment changes.
            WebView web = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.webv);
            return web != null && url.equals(web.getUrl());
        }, 30000);
    }

    /** Runs the main looper's clock on frame by frame, with the drawer's part of each frame's draw
     *  (computeScroll moves it), until the drawer is shut or a second has passed. */
    static boolean drawerShuts(Activity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms make 960 ms. The loop stops early once the drawer reports it is
        // closed.
        for (int frame = 0; frame < 60 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return !drawer.isDrawerOpen(GravityCompat.START);
    }

    static int requests(String what) {
        // Requests are matched by their whole recorded string, method and host path, as in "POST
        // api.streamhost.example/ss_Main.php".
        return (int) BackendServer.requests().stream().filter(what::equals).count();
    }

    @Test
    public void firstRunAsksPolicySubscribesTopicsAndAceptarLoadsConfig() {
        AndroidHost.boot("device-home-1");
        HomePlayerActivity home = home();
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(policy.isShowing());
        // On first run, all four topics are subscribed and notificaciones is set to 1 before the
        // policy is even answered.
        assertEquals(Set.of("all", "eventos", "peliculas", "series"),
                FirebaseMessaging.getInstance().getSubscribedTopics());
        assertEquals(1, prefs().getInt("notificaciones", 0));
        TextView score = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.score);
        // A fresh install shows a score of 0 in the drawer header.
        assertTrue(score.getText().toString().startsWith("Tu Puntaje: 0 "));

        assertTrue(showing(home, MAIN_URL));
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Aceptar stores POLITICA as "si", and later starts check it to skip the dialog.
        assertTrue(AndroidHost.runUntil(() -> "si".equals(prefs().getString("POLITICA", null)), 5000));
        // onCreate has loaded it already: Aceptar asks no second time
        assertFalse(AndroidHost.runUntil(() -> requests("POST api.streamhost.example/ss_Main.php") == 2, 2000));
        assertTrue(showing(home, MAIN_URL));
        assertTrue(page(home) instanceof EventListFragment);
    }

    @Test
    public void aConfigReplyOfAnErrorTextOpensNoPage() {
        AndroidHost.boot("device-home-6");
        // An "Error" body for ss_Main.php must leave the content frame empty.
        BackendServer.setText("api.streamhost.example/ss_Main.php", "Error");
        prefs().edit().putString("POLITICA", "si").commit();
        HomePlayerActivity home = home();
        assertTrue(AndroidHost.runUntil(() -> requests("POST api.streamhost.example/ss_Main.php") == 1, 30000));
        // A condition that never holds makes the host run the full 2000 ms, so any late page would
        // have appeared before the check.
        AndroidHost.runUntil(() -> false, 2000);
        assertNull(page(home));
    }

    @Test
    public void declinarClosesHome() {
        AndroidHost.boot("device-home-2");
        HomePlayerActivity home = home();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AndroidHost.runUntil(home::isFinishing, 5000));
        assertEquals("Debes aceptar la política para usar la app", ShadowToast.getTextOfLatestToast());
        // Declining finishes home with a toast and leaves POLITICA unset, so the next start asks
        // again.
        assertNull(prefs().getString("POLITICA", null));
    }

    @Test
    public void returningUserGetsNoPolicyNorTopicsAgainAndScoreIsShownAndSent() {
        AndroidHost.boot("device-home-3");
        // notificaciones 1 marks the topics as done, so a returning user is subscribed to nothing
        // new. The stored score of 7 goes to the header and to the server.
        prefs().edit().putString("POLITICA", "si").putInt("notificaciones", 1)
                .putInt("score", 7).commit();
        HomePlayerActivity home = home();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        TextView score = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.score);
        assertTrue(score.getText().toString().startsWith("Tu Puntaje: 7 "));
        // sent with the tk kept when onResume's request goes out (registration may have renewed it)
        assertTrue(AndroidHost.runUntil(() -> BackendServer.scores().containsValue(7), 30000));
    }

    @Test
    public void bannedDeviceRegistrationOpensBanPubWithItsUrl() {
        AndroidHost.boot("device-home-4");
        // Marking this device id as banned makes registration start BanPubActivity and finish
        // home. The tk the server issued is still kept in the preferences.
        BackendServer.setBan("device-home-4");
        prefs().edit().putString("POLITICA", "si").commit();
        HomePlayerActivity home = home();
        Intent ban = AndroidHost.nextStarted(30000);
        assertEquals(BanPubActivity.class.getName(), ban.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertEquals(BackendServer.devices().get("device-home-4").get("tk"), prefs().getString("tk", null));
        Activity page = AndroidHost.start(ban);
        // The ban page loads its own url in the webview of BanPubActivity.
        assertEquals("https://api.streamhost.example/pages/ban.html",
                ((WebView) page.findViewById(R.id.webview)).getUrl());
    }

    @Test
    public void backClosesDrawerThenPopsPageThenAsksToExit() {
        AndroidHost.boot("device-home-5");
        prefs().edit().putString("POLITICA", "si").commit();
        HomePlayerActivity home = home();
        assertTrue(showing(home, MAIN_URL));
        NavigationView nav = home.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_info, 0);
        assertTrue(showing(home, "https://api.streamhost.example/pages/info.html"));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation over the info page, so the back presses start
        // from three levels deep.
        drawer.openDrawer(GravityCompat.START, false);

        // The first back press only closes the drawer; the info page stays.
        home.onBackPressed();
        assertTrue(drawerShuts(home));
        assertEquals(InfoFragment.class, page(home).getClass());
        // The second back press pops the info page back to the main page, with no dialog yet.
        home.onBackPressed();
        assertTrue(showing(home, MAIN_URL));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With no page left to pop, the third back press asks whether to exit. Its negative button
        // is the one that finishes home.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¿Deseas salir de la app?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AndroidHost.runUntil(home::isFinishing, 5000));
    }
}
