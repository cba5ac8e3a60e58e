/*
 * Checks the favourites page. Channels long-pressed on the live page land in a grid that plays
 * them, filters by search, removes and restores them, and resolves their links through backup
 * hosts, direct links and a PIN. favourites builds the precondition every test shares: it marks
 * channels on nav_live and then opens nav_favoritos. The other helpers read a view after queued
 * work has run, wait for a showing dialog that contains a given text, and type a PIN before
 * pressing the positive button. BackendServer both serves and records requests, so the tests
 * assert on what was shown and on what was asked for.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.My_Activities.PlayerEvent;
import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack.database.FavoritesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** Home; each named live channel long-pressed into the favourites; then the favourites grid. */
    private static RecyclerView favourites(HomePlayerActivity home, String... names) {
        // The live page is waited for until it shows names[0], so at least one name must be
        // passed. Each long press must toast that the channel was added.
        RecyclerView live = LiveChannelsTest.open(home, R.id.nav_live, R.id.rv, names[0]);
        for (String name : names) {
            LiveChannelsTest.itemNamed(live, name).performLongClick();
            assertEquals("Agregado a favoritos", ShadowToast.getTextOfLatestToast());
        }
        // The favourites grid has its own id, recycler_canal, and is waited for until it shows the
        // first name.
        return LiveChannelsTest.open(home, R.id.nav_favoritos, R.id.recycler_canal, names[0]);
    }

    private static String shown(View view) {
        // This runUntil call has a condition that is true at once and no wait. It gives the host a
        // turn to run queued work, so the description reflects the latest filter or removal.
        AndroidHost.runUntil(() -> true, 0);
        return AndroidHost.describe(view);
    }

    private static Dialog dialogSaying(String text) {
        // The latest dialog must be showing and its window must contain the text. That is how the
        // successive PIN dialogs, each replacing the last as the latest, are told apart.
        assertTrue(AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AndroidHost.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog is cast to the framework AlertDialog for the PIN entry steps, while the
     * create-PIN prompt in the category 7 test is an androidx AlertDialog.
     */
    private static void typeAndPress(Dialog dialog, String pin) {
        ((EditText) dialog.findViewById(R.id.editPin)).setText(pin);
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void longPressedChannelIsListedInFavouritesAndPlays() {
        HomePlayerActivity home = LiveChannelsTest.home("device-fav-1");
        RecyclerView grid = favourites(home, "Canal Uno");
        // The grid's span count must equal what PrefsHelper.getColumnCount returns for 100 in this
        // context.
        assertEquals(PrefsHelper.getColumnCount(home, 100), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View card = LiveChannelsTest.itemNamed(grid, "Canal Uno");
        card.performClick();
        // the page's own spinner shows while the links load
        assertEquals(View.VISIBLE, ((View) grid.getParent()).findViewById(R.id.pb).getVisibility());
        Intent player = AndroidHost.nextStarted(15000);
        assertEquals(PlayerEvent.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList("https://node.streamhub.example/live/uno.m3u8¿ExoPlayerDemo/2.9¿1"),
                player.getStringArrayListExtra("links"));
        // The links came from the ss_ListarLiveResult endpoint on a tvservice host.
        assertTrue(BackendServer.requests().toString().contains("tvservice.example/d/ss_ListarLiveResult.php"));
    }

    @Test
    public void searchFiltersByNameAndStarRemovesUntilDeshacer() {
        HomePlayerActivity home = LiveChannelsTest.home("device-fav-2");
        RecyclerView grid = favourites(home, "Canal Uno", "Canal Dos");
        MenuItem search = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.buscador);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("DOS", false);
        assertFalse(shown(grid).contains("Canal Uno"));
        assertTrue(shown(grid).contains("Canal Dos"));
        search.collapseActionView();
        assertTrue(shown(grid).contains("Canal Uno"));

        LiveChannelsTest.itemNamed(grid, "Canal Uno").findViewById(R.id.fav).performClick();
        assertFalse(shown(grid).contains("Canal Uno"));
        // Favourite ids are stored as strings. Once Canal Uno is starred off, only Canal Dos's id
        // "2" remains, which also shows that Canal Uno is "1".
        assertEquals(Arrays.asList("2"), new FavoritesDatabase(home).getFavoriteIds());
        assertTrue(AndroidHost.runUntil(() -> home.findViewById(R.id.snackbar_action) != null, 5000));
        // The snackbar's action undoes the removal, putting the channel back both in the grid and
        // in the database.
        home.findViewById(R.id.snackbar_action).performClick();
        assertTrue(shown(grid).contains("Canal Uno"));
        assertTrue(new FavoritesDatabase(home).getFavoriteIds().contains("1"));
    }

    @Test
    public void linksComeFromTheFirstTvserviceHostThatAnswers() {
        HomePlayerActivity home = LiveChannelsTest.home("device-fav-3");
        RecyclerView grid = favourites(home, "Canal Dos");
        List<String> hosts = Arrays.asList("node.tvservice.example", "node01.tvservice.example", "node02.tvservice.example");
        // With all three tvservice hosts down, no attempt can get links.
        hosts.forEach(h -> BackendServer.setDown(h, true));
        // the adapter keeps the host that answered last; a failure of the third starts over at the first
        LiveChannelsTest.itemNamed(grid, "Canal Dos").performClick();
        assertTrue(AndroidHost.runUntil(() -> "Intenta de nuevo".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertNull(AndroidHost.nextStarted(0));
        // The failed round reached the third host, node02, before giving up with the retry toast
        // and no player.
        assertTrue(BackendServer.requests().contains("POST node02.tvservice.example/d/ss_ListarLiveResult.php"));

        BackendServer.requests().clear();
        // Only node02 comes back. The next click must try node, then node01, and get links from
        // node02; the exact request list proves nothing else was asked for, and Canal Dos yields
        // two links.
        BackendServer.setDown(hosts.get(2), false);
        LiveChannelsTest.itemNamed(grid, "Canal Dos").performClick();
        Intent player = AndroidHost.nextStarted(15000);
        assertEquals(2, player.getStringArrayListExtra("links").size());
        assertEquals(hosts.stream().map(h -> "POST " + h + "/d/ss_ListarLiveResult.php").collect(Collectors.toList()),
                BackendServer.requests());
    }

    @Test
    public void directLinkOpensBrowserAndIdFrom5000PlaysItsUrl() {
        HomePlayerActivity home = LiveChannelsTest.home("device-fav-4");
        RecyclerView grid = favourites(home, "Canal Web", "Canal Directo");
        LiveChannelsTest.itemNamed(grid, "Canal Web").performClick();
        Intent browser = AndroidHost.nextStarted(15000);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Canal Web's link opens as a web page in a browser through ACTION_VIEW instead of the
        // player.
        assertEquals("https://api.streamhost.example/pages/canal-web.html", browser.getDataString());

        BackendServer.requests().clear();
        LiveChannelsTest.itemNamed(grid, "Canal Directo").performClick();
        Intent player = AndroidHost.nextStarted(15000);
        assertEquals(PlayerEvent.class.getName(), player.getComponent().getClassName());
        assertEquals("https://pastebin.com/raw/canal5001", player.getStringExtra("url"));
        // As the test's name puts it, an id from 5000 up plays its own url directly. No
        // ss_ListarLiveResult request is made for it.
        assertFalse(BackendServer.requests().toString().contains("ss_ListarLiveResult"));
    }

    @Test
    public void category7AsksToCreateThePinThenPlaysOnlyWithIt() {
        HomePlayerActivity home = LiveChannelsTest.home("device-fav-5");
        RecyclerView grid = favourites(home, "Canal Siete");
        LiveChannelsTest.itemNamed(grid, "Canal Siete").performClick();
        ((androidx.appcompat.app.AlertDialog) dialogSaying("Debes crear un PIN"))
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        typeAndPress(dialogSaying("Guardar"), "4321");
        assertNull(AndroidHost.nextStarted(0));

        LiveChannelsTest.itemNamed(grid, "Canal Siete").performClick();
        typeAndPress(dialogSaying("Confirmar"), "1111");
        // A wrong PIN toasts "PIN incorrecto" and starts no player.
        assertTrue(AndroidHost.runUntil(() -> "PIN incorrecto".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(AndroidHost.nextStarted(0));

        LiveChannelsTest.itemNamed(grid, "Canal Siete").performClick();
        typeAndPress(dialogSaying("Confirmar"), "4321");
        Intent player = AndroidHost.nextStarted(15000);
        // With the right PIN, the channel plays its links like any other. The last field of the
        // link differs from Canal Uno's.
        assertEquals(Arrays.asList("https://node.streamhub.example/live/uno.m3u8¿ExoPlayerDemo/2.9¿7"),
                player.getStringArrayListExtra("links"));
    }

    @Test
    public void gridTakesTouchesAgainAfterThePinDialogAndTheDirectPlayer() {
        HomePlayerActivity home = LiveChannelsTest.home("device-fav-6");
        RecyclerView grid = favourites(home, "Canal Siete", "Canal Directo");
        LiveChannelsTest.itemNamed(grid, "Canal Siete").performClick();
        dialogSaying("Debes crear un PIN");
        // While the create-PIN prompt is up, the spinner must be hidden and the window must not
        // carry FLAG_NOT_TOUCHABLE, so the grid stays usable once the dialog is dismissed.
        assertEquals(View.INVISIBLE, ((View) grid.getParent()).findViewById(R.id.pb).getVisibility());
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        ShadowDialog.getLatestDialog().dismiss();
        LiveChannelsTest.itemNamed(grid, "Canal Directo").performClick();
        assertEquals(PlayerEvent.class.getName(), AndroidHost.nextStarted(15000).getComponent().getClassName());
        // The same must hold after a direct link has started the player.
        assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
