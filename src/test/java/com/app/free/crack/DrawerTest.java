/*
 * Drives the home activity's navigation drawer under Robolectric and checks where each menu item
 * leads. Each test boots the host with its own device id through open, which stores the accepted
 * policy before home starts and waits for the main page, so no policy dialog sits in front of the
 * drawer. tap opens the drawer without animation, fires the item through the NavigationView's
 * menu, then steps frames until the drawer has closed. HomeTest.page and HomeTest.showing read the
 * content frame's fragment and its web view. Items that start activities or intents are read back
 * from AndroidHost.nextStarted, with the wait given in milliseconds.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.free.crack.My_Activities.ContactActivity;
import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.fragments.EventListFragment;
import com.app.free.crack.fragments.FavoritesFragment;
import com.app.free.crack.fragments.IptvListsFragment;
import com.app.free.crack.fragments.LiveChannelsFragment;
import com.app.free.crack.fragments.NotificationsFragment;
import com.app.free.crack.fragments.RankingFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AndroidHost;

/** Each drawer item, tapped in the NavigationView's menu, opens its page, activity or intent. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Storing POLITICA as "si" before home starts skips the policy dialog, as HomeTest's
     * returning-user case shows. Waiting for MAIN_URL means the main config has loaded before any
     * drawer item is tapped.
     */
    private static HomePlayerActivity open(String device) {
        AndroidHost.boot(device);
        HomeTest.prefs().edit().putString("POLITICA", "si").commit();
        HomePlayerActivity home = HomeTest.home();
        assertTrue(HomeTest.showing(home, HomeTest.MAIN_URL));
        return home;
    }

    private static void tap(HomePlayerActivity home, int item) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening without animation leaves the drawer fully open at once, so the tap below is not
        // raced by a slide.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The item must be visible, since a user can only tap what the drawer shows.
        assertTrue(nav.getMenu().findItem(item).isVisible());
        // Flag 0 runs the menu's normal selection path. The drawer must then close on its own,
        // which drawerShuts checks frame by frame.
        nav.getMenu().performIdentifierAction(item, 0);
        assertTrue(HomeTest.drawerShuts(home));
    }

    @Test
    public void eachItemOpensItsPageOrActivity() {
        HomePlayerActivity home = open("device-drawer-1");
        tap(home, R.id.nav_live);
        assertTrue(HomeTest.page(home) instanceof LiveChannelsFragment);
        tap(home, R.id.nav_iptv);
        assertTrue(HomeTest.page(home) instanceof IptvListsFragment);
        tap(home, R.id.nav_favoritos);
        assertTrue(HomeTest.page(home) instanceof FavoritesFragment);
        tap(home, R.id.nav_ranking);
        assertTrue(HomeTest.page(home) instanceof RankingFragment);
        assertTrue(HomeTest.showing(home, "https://api.streamhost.example/ranking"));
        tap(home, R.id.nav_info);
        assertTrue(HomeTest.showing(home, "https://api.streamhost.example/pages/info.html"));
        // The browser item goes back to the EventListFragment on the main page, not to a new url.
        tap(home, R.id.nav_browser);
        assertTrue(HomeTest.page(home) instanceof EventListFragment);
        assertTrue(HomeTest.showing(home, HomeTest.MAIN_URL));

        tap(home, R.id.nav_contacto);
        // Activity-starting items leave the page as it is; their intent is taken from the host's
        // queue of started intents.
        assertEquals(ContactActivity.class.getName(), AndroidHost.nextStarted(5000).getComponent().getClassName());
        tap(home, R.id.nav_join_comunity);
        // This item asks the grupotelegram endpoint for its link before opening it, so it gets a
        // longer wait than the items that start at once.
        Intent group = AndroidHost.nextStarted(30000);
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals(Uri.parse("https://api.streamhost.example/pages/telegram.html"), group.getData());
        tap(home, R.id.nav_share);
        // Share wraps an ACTION_SEND intent in a chooser. The text must end with the store link
        // for this package.
        Intent chooser = AndroidHost.nextStarted(5000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.app.free.crack"));
    }

    @Test
    public void notificationsSwitchUnsubscribesAndSubscribesEventNews() {
        // Each test uses a different device id, so the drawer tests do not share server-side
        // device state.
        HomePlayerActivity home = open("device-drawer-2");
        tap(home, R.id.nav_notificaciones);
        assertTrue(HomeTest.page(home) instanceof NotificationsFragment);
        CompoundButton events = home.findViewById(R.id.sweventos);
        assertTrue(events.isChecked());

        // Clicking the checked switch turns event notifications off. The topic and pref checks
        // only hold once the switch is enabled again.
        events.performClick();
        assertTrue(AndroidHost.runUntil(events::isEnabled, 5000));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("eventos"));
        // noteventos records 0 for off and 1 for on. The -1 default would expose a key that was
        // never written.
        assertEquals(0, HomeTest.prefs().getInt("noteventos", -1));
        events.performClick();
        assertTrue(AndroidHost.runUntil(events::isEnabled, 5000));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("eventos"));
        assertEquals(1, HomeTest.prefs().getInt("noteventos", -1));
    }

    @Test
    public void joinCommunityToastsOnAnEmptyAnswerOrAFailure() {
        HomePlayerActivity home = open("device-drawer-3");
        // An empty reply from grupotelegram must count as an error, just like a host that is down.
        BackendServer.setText("api.streamhost.example/grupotelegram", "");
        tap(home, R.id.nav_join_comunity);
        assertTrue(AndroidHost.runUntil(() -> "Ocurrió un error".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Reset so that the second toast is not confused with the one the empty reply left behind.
        ShadowToast.reset();
        BackendServer.setDown("api.streamhost.example", true);
        tap(home, R.id.nav_join_comunity);
        assertTrue(AndroidHost.runUntil(() -> "Ocurrió un error".equals(ShadowToast.getTextOfLatestToast()), 30000));
        // Neither failure may leave an activity started behind the toast.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }
}
