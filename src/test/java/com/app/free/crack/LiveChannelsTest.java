/*
 * Walks the live-channel flow from a launcher start to the player. home boots a device, launches
 * the app, accepts the policy dialog and waits for the config answer to fill the content frame.
 * open selects a drawer item and waits for a name to appear, and itemNamed finds that row among
 * the list's attached children. The tests tap channel rows and check either the PlayerEvent intent
 * or, when the backend gives no usable links, the toast and the restored loading state.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.My_Activities.PlayerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class LiveChannelsTest {

    /** Launches the app as the launcher does, accepts the policy and waits for the main config. */
    static HomePlayerActivity home(String androidId) {
        AndroidHost.boot(androidId);
        AndroidHost.launch();
        // nextStarted waits up to 30 seconds for the next intent the app starts after launch, and
        // AndroidHost.start runs that intent; the cast fails if it is not the home screen.
        HomePlayerActivity home = (HomePlayerActivity) AndroidHost.start(AndroidHost.nextStarted(30000));
        // The wait's result is not asserted; if no AlertDialog came, the cast on the next line
        // fails instead.
        AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the config loads once, at start (Aceptar asks again only if it has not come); its answer opens the browser page
        assertTrue(AndroidHost.runUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null, 30000));
        return home;
    }

    /** Picks a drawer item as the NavigationView does and waits for the list to show a name. */
    static RecyclerView open(HomePlayerActivity home, int item, int list, String name) {
        // Hands the menu item straight to the activity's own listener rather than tapping through
        // the drawer.
        home.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView)
                home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // Java evaluates the message argument first, so on failure it shows the screen as it was
        // before the wait.
        assertTrue(AndroidHost.describe(home.getWindow().getDecorView()), AndroidHost.runUntil(() -> AndroidHost.describe(home.getWindow().getDecorView()).contains(name), 15000));
        return home.findViewById(list);
    }

    static View itemNamed(RecyclerView list, String name) {
        // Only attached children are searched, so a row scrolled off screen is reported as not
        // listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AndroidHost.describe(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        // Thrown as an AssertionError so that a missing row fails the test like an assertion
        // rather than erroring out.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void tapOnLiveChannelOpensPlayerWithItsLinks() {
        HomePlayerActivity home = home("device-live-1");
        RecyclerView list = open(home, R.id.nav_live, R.id.rv, "Canal Uno");
        itemNamed(list, "Canal Uno").findViewById(R.id.nombre_canal).performClick();
        Intent player = AndroidHost.nextStarted(15000);
        assertNotNull(player);
        assertEquals(PlayerEvent.class.getName(), player.getComponent().getClassName());
        // The links extra holds exactly one string, whose three fields are joined by "¿".
        assertEquals(new ArrayList<>(Arrays.asList("https://node.streamhub.example/live/uno.m3u8¿ExoPlayerDemo/2.9¿1")),
                player.getStringArrayListExtra("links"));
        assertTrue(player.getBooleanExtra("cast", false));
    }

    @Test
    public void channelWithoutLinksToastsCanalNoDisponible() {
        HomePlayerActivity home = home("device-live-2");
        RecyclerView list = open(home, R.id.nav_live, R.id.rv, "Canal Cuatro");
        // This tap is on the channel image rather than the name, so it checks that the image also
        // starts the request.
        itemNamed(list, "Canal Cuatro").findViewById(R.id.img_canal).performClick();
        assertTrue(AndroidHost.runUntil(() -> "Canal no disponible".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // With a zero timeout nextStarted returns at once, giving null because no player was
        // started.
        assertNull(AndroidHost.nextStarted(0));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.pb).getVisibility());
        // Shows that the request did reach the backend, so the toast answers an empty reply rather
        // than a request that was never sent.
        assertTrue(BackendServer.requests().contains("POST node.streamhub.example/d/ss_ListarLiveResult.php"));
    }

    @Test
    public void unreadableReplyToastsAndLeavesTheListTouchable() {
        HomePlayerActivity home = home("device-live-3");
        RecyclerView list = open(home, R.id.nav_live, R.id.rv, "Canal Uno");
        // The answer is replaced only after the list has loaded, so only the channel's link
        // request gets the unreadable text.
        BackendServer.setText("node.streamhub.example/d/ss_ListarLiveResult.php", "respuesta-sin-enlaces");
        itemNamed(list, "Canal Uno").findViewById(R.id.nombre_canal).performClick();
        assertTrue(AndroidHost.runUntil(() -> "Canal no disponible".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.pb).getVisibility());
        // The window must not keep FLAG_NOT_TOUCHABLE after the failure; a nonzero mask would mean
        // the list stays blocked.
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
