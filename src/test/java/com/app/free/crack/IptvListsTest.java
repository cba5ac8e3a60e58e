/*
 * Exercises the IPTV lists page reached from the drawer: adding a playlist by link and name,
 * opening its items and playing one, the errors for empty fields, a malformed link and a failing
 * download, and deleting a list. The @Before step boots the host, accepts the policy, grants
 * storage write permission, starts home and waits for the main page before selecting nav_iptv, so
 * every test starts on IptvListsFragment. fillAddDialog drives the add dialog. row and rows read a
 * RecyclerView after a fixed 1080x1920 layout, because its rows only exist as children once it has
 * been laid out. FavoritesDatabase is read directly to check what was stored or removed.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.database.FavoritesDatabase;
import com.app.free.crack.fragments.IptvListsFragment;
import com.app.free.crack.fragments.ListItemsFragment;
import com.app.free.crack_new.NewActivities.OpcionRepActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import host.AndroidHost;

/** IPTV lists from the drawer, their items, and adding, failing and deleting lists. */
@RunWith(RobolectricTestRunner.class)
public class IptvListsTest {

    static final String DEMO = "https://api.streamhost.example/listas/demo.m3u";

    private HomePlayerActivity home;

    @Before
    public void openIptvFromDrawer() {
        AndroidHost.boot("device-iptv");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("POLITICA", "si").commit();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home = (HomePlayerActivity) AndroidHost.start(new Intent(app, HomePlayerActivity.class));
        // the main config opens the browser page first; the drawer item comes after it
        assertTrue(AndroidHost.runUntil(() -> AndroidHost.describe(home.getWindow().getDecorView()).contains("[page "), 30000));
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The item is selected by calling onNavigationItemSelected directly, with no drawer opened
        // or closed around it.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_iptv));
        assertTrue(AndroidHost.runUntil(() -> shown() instanceof IptvListsFragment, 5000));
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the add button and fills the dialog it opens; gives the dialog back, OK not pressed. */
    private AlertDialog fillAddDialog(String link, String name) {
        home.findViewById(R.id.floatingActionButton).performClick();
        // Waits for the framework AlertDialog the button opens. The OK press is left to the
        // caller, so each test can check what pressing it does.
        assertTrue(AndroidHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.link_lista)).setText(link);
        ((EditText) dialog.findViewById(R.id.nombre_lista)).setText(name);
        return dialog;
    }

    /** Lays the list out as a 1080x1920 screen shows it. */
    private static void layOut(RecyclerView list) {
        // Exact specs force a full measure and layout, so the RecyclerView binds the rows that fit
        // in 1920 px. Rows below that are not children and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The row of a list showing text; null when none does. */
    private static View row(RecyclerView list, String text) {
        layOut(list);
        // Only laid-out children are searched, each matched by whether its description contains
        // the text. The first match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AndroidHost.describe(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String rows(RecyclerView list) {
        layOut(list);
        StringBuilder all = new StringBuilder();
        // The descriptions of every laid-out row are joined in order. Each ends in a newline, as
        // the expected "Demo HLS\nDemo MP4\nDemo caido\n" shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            all.append(AndroidHost.describe(list.getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void addedPlaylistIsListedOpensItsItemsAndPlaysOne() {
        fillAddDialog(DEMO, "Mi lista").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView lists = home.findViewById(R.id.rvIPTV);
        assertTrue(AndroidHost.runUntil(() -> row(lists, "Mi lista") != null, 15000));
        // Adding downloads the m3u file from its link before the list appears.
        assertTrue(BackendServer.requests().contains("GET api.streamhost.example/listas/demo.m3u"));

        row(lists, "Mi lista").performClick();
        assertTrue(AndroidHost.runUntil(() -> shown() instanceof ListItemsFragment, 5000));
        RecyclerView items = home.findViewById(R.id.rvItem);
        // The three entries of demo.m3u are listed in file order, and the title becomes the list's
        // name.
        assertEquals("Demo HLS\nDemo MP4\nDemo caido\n", rows(items));
        assertEquals("Mi lista", home.getTitle().toString());

        row(items, "Demo HLS").performClick();
        Intent play = AndroidHost.nextStarted(5000);
        assertEquals(OpcionRepActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://node.streamhub.example/live/uno.m3u8", play.getStringExtra("url"));
        // Starting OpcionRepActivity shows the reward alert. The progress is then hidden once the
        // stream url has been requested, and the webview stays invisible.
        Activity player = AndroidHost.start(play);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AndroidHost.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(player.getString(R.string.text_alert_reward)));
        View loading = player.findViewById(R.id.progress);
        assertTrue(AndroidHost.runUntil(() -> loading.getVisibility() == View.INVISIBLE, 15000));
        assertTrue(BackendServer.requests().contains("GET node.streamhub.example/live/uno.m3u8"));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.webview).getVisibility());
    }

    @Test
    public void anEmptyFieldToastsAndDownloadsNothing() {
        fillAddDialog(DEMO, "").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AndroidHost.runUntil(() -> "Completa los campos".equals(ShadowToast.getTextOfLatestToast()), 5000));
        fillAddDialog("", "Mi lista").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The second toast has the same text as the first, so the count reaching 2 is what proves
        // it appeared.
        assertTrue(AndroidHost.runUntil(() -> ShadowToast.shownToastCount() == 2, 5000));
        assertEquals("Completa los campos", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.pb).getVisibility());
        // Neither empty field starts a download, shows the spinner or stores a list.
        assertFalse(BackendServer.requests().contains("GET api.streamhost.example/listas/demo.m3u"));
        assertTrue(new FavoritesDatabase(home).getLists().isEmpty());
    }

    @Test
    public void aBadLinkShowsItsErrorAndAddsNothing() {
        fillAddDialog("htps:/listas/demo.m3u", "Mala").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A link with a malformed scheme fails as a URL error.
        assertTrue(AndroidHost.runUntil(() -> "Error en la URL".equals(ShadowToast.getTextOfLatestToast()), 10000));
        fillAddDialog("https://api.streamhost.example/listas/nada.m3u", "Perdida").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A well-formed link the server does not have fails as an IO error.
        assertTrue(AndroidHost.runUntil(() -> "Error IO".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(new FavoritesDatabase(home).getLists().isEmpty());
        RecyclerView lists = home.findViewById(R.id.rvIPTV);
        assertEquals(0, lists.getAdapter().getItemCount());
        // Neither failure adds a list, so the adapter is empty and the layout_sad view shows.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_sad).getVisibility());
    }

    @Test
    public void deletingAListAfterOkRemovesItAndItsItems() {
        fillAddDialog(DEMO, "Borrable").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView lists = home.findViewById(R.id.rvIPTV);
        assertTrue(AndroidHost.runUntil(() -> row(lists, "Borrable") != null, 15000));
        FavoritesDatabase database = new FavoritesDatabase(home);
        String id = database.findListId("Borrable");
        // The three entries of demo.m3u are stored as sources under the list's id.
        assertEquals(3, database.getListSources(id).size());

        row(lists, "Borrable").findViewById(R.id.btnDelete).performClick();
        // Delete asks for confirmation first; only OK removes the list.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AndroidHost.describe(confirm.getWindow().getDecorView()).contains("eliminar la lista"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result of this wait is ignored; the assertNull after it is what reports a failure.
        AndroidHost.runUntil(() -> row(lists, "Borrable") == null, 5000);
        assertNull(row(lists, "Borrable"));
        assertNull(database.findListId("Borrable"));
        // The sources go with the list: its old id keeps none.
        assertTrue(database.getListSources(id).isEmpty());
    }

    @Test
    public void aDownloadFailingAfterBackStillToastsItsError() {
        fillAddDialog("https://api.streamhost.example/listas/nada.m3u", "Perdida").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Back is pressed while the download is still running. Its error toast must still appear
        // after the page has gone.
        home.onBackPressed();
        assertTrue(AndroidHost.runUntil(() -> "Error IO".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(shown() instanceof IptvListsFragment);
    }
}
