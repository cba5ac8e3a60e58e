/*
 * Runs the event player screen against BackendServer, whose request log and view logs the tests
 * read. player() boots a device, lets the splash store the config and start its next screen,
 * clears the request log, then starts PlayerEvent with a "links" list. Each link is a url, the
 * user agent between ¿ marks, and a number the tests treat as the channel id. fetched() waits for
 * the backend to log the GET of a stream and for the loading view to leave the screen, and
 * errorShown() looks for the "Error!" dialog. The tests cover falling through failed links, links
 * resolved through a pastebin JSON, the Detalles and Opciones tabs, fullscreen and a slow JSON
 * host.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.My_Activities.PlayerEvent;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import host.AndroidHost;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class PlayerTest {

    private static final String HUB = "https://node.streamhub.example/live/";
    /**
     * Placed between a stream url and its channel id, so a link such as HUB + "uno.m3u8" + UA +
     * "1" carries all three parts in one string.
     */
    private static final String UA = "¿ExoPlayerDemo/2.9¿";

    /** The splash has stored the config (ad units); then the host starts the player with extras. */
    private static Activity player(String androidId, Intent extras) {
        AndroidHost.boot(androidId);
        AndroidHost.launch();
        // Waiting for the splash's next activity shows the config and ad units were stored before
        // the player starts.
        assertNotNull(AndroidHost.nextStarted(30000));
        // Clearing here leaves only the player's own requests, so later contains() checks cannot
        // match requests made by the splash.
        BackendServer.requests().clear();
        // setClass changes the given intent and returns it, so the extras travel unchanged to
        // PlayerEvent.
        return AndroidHost.start(extras.setClass(RuntimeEnvironment.getApplication(), PlayerEvent.class));
    }

    private static Intent links(String... links) {
        return new Intent().putStringArrayListExtra("links", new ArrayList<>(Arrays.asList(links)));
    }

    /** Waits until the stream at url was fetched and the player left buffering (ready, or failed). */
    private static void fetched(Activity player, String url) {
        String request = "GET " + url.replaceFirst("^https://", "");
        assertTrue(AndroidHost.runUntil(() -> BackendServer.requests().contains(request), 15000));
        // The loading view stays visible while the stream buffers; once it is gone the player is
        // ready or has failed, which errorShown() tells apart.
        assertTrue(AndroidHost.runUntil(() -> player.findViewById(R.id.dialog).getVisibility() != View.VISIBLE, 15000));
    }

    private static boolean errorShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The instanceof test also covers a null latest dialog; describe() renders the view tree
        // as text so the title can be searched.
        return d instanceof AlertDialog && d.isShowing() && AndroidHost.describe(d.getWindow().getDecorView()).contains("Error!");
    }

    @Test
    public void liveChannelWhoseFirstLinkFailsPlaysTheNextAndLogsTheView() {
        HomePlayerActivity home = LiveChannelsTest.home("device-player-1");
        RecyclerView live = LiveChannelsTest.open(home, R.id.nav_live, R.id.rv, "Canal Dos");
        // The player is reached from Home's live list, as a user would, by clicking the channel's
        // image.
        LiveChannelsTest.itemNamed(live, "Canal Dos").findViewById(R.id.img_canal).performClick();
        // The click only queues an intent; AndroidHost.start creates the activity it names.
        Activity player = AndroidHost.start(AndroidHost.nextStarted(15000));
        fetched(player, HUB + "caido.m3u8");
        // The first link fails to load, so the player moves on and the second link is fetched.
        fetched(player, HUB + "dos.mp4");
        // The loading dialog counts links, here the second of two.
        assertTrue(AndroidHost.describe(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Cargando señal 2/2"));
        assertTrue(AndroidHost.runUntil(() -> BackendServer.viewLogs().size() == 1, 5000));
        Map<String, String> log = BackendServer.viewLogs().get(0);
        // The single view log names channel 2 and the Firebase instance id as the plain token.
        assertEquals("2", log.get("ch"));
        assertEquals(FirebaseInstanceId.getInstance().getId(), log.get("tkPlain"));
        assertFalse(errorShown());

        player.findViewById(R.id.cast).performClick();
        Intent cast = AndroidHost.nextStarted(1000);
        assertEquals(Intent.ACTION_VIEW, cast.getAction());
        assertEquals(HUB + "dos.mp4", cast.getDataString());
        // Cast hands the stream that is playing to another app as a generic video type.
        assertEquals("video/*", cast.getType());
    }

    @Test
    public void afterTheLastFailingLinkShowsError() {
        // Both links point at streams the backend does not serve, so each one fails in turn.
        Activity player = player("device-player-2", links(HUB + "caido.m3u8" + UA + "3", HUB + "perdido.mp4" + UA + "3"));
        assertTrue(AndroidHost.runUntil(PlayerTest::errorShown, 20000));
        // Two view logs are awaited, as many as the links that were tried.
        assertTrue(AndroidHost.runUntil(() -> BackendServer.viewLogs().size() == 2, 5000));
        assertTrue(BackendServer.requests().contains("GET node.streamhub.example/live/perdido.mp4"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AndroidHost.runUntil(player::isFinishing, 5000));
    }

    @Test
    public void pastebinLinkPlaysWithItsHeadersAndIsNotCast() {
        // The pastebin address is not a stream: the backend answers with JSON naming the stream
        // and its headers, and the player fetches that stream.
        Activity player = player("device-player-3", links("https://pastebin.com/raw/enlace8" + UA + "8"));
        fetched(player, HUB + "protegido.m3u8");
        // Channel id 8 leaves no view log.
        assertTrue(BackendServer.viewLogs().isEmpty());
        assertFalse(errorShown());
        player.findViewById(R.id.cast).performClick();
        assertEquals("No disponible para Cast", ShadowToast.getTextOfLatestToast());
        // A stream reached through a paste is never handed to another app; only a toast is shown.
        assertNull(AndroidHost.nextStarted(0));

        // a later player with a plain link may hand it on again
        Activity next = AndroidHost.start(links(HUB + "uno.m3u8" + UA + "1").setClass(player, PlayerEvent.class));
        fetched(next, HUB + "uno.m3u8");
        next.findViewById(R.id.cast).performClick();
        assertEquals(HUB + "uno.m3u8", AndroidHost.nextStarted(1000).getDataString());
    }

    @Test
    public void pastebinLinkIsFetchedWhileThePlayerIsAlreadyOnScreen() throws Exception {
        // Holds back the paste's reply until the player's screen is up, so the link is fetched
        // while the screen already shows.
        CountDownLatch shown = new CountDownLatch(1);
        String json = "{\"link\":\"" + HUB + "protegido.m3u8\",\"headers\":\"Referer,https://api.streamhost.example/\",\"UserAgent\":\"ExoPlayerDemo/2.9\"}";
        // Port 0 picks a free port; the socket is bound to whatever address pastebin.com resolves
        // to in this test host, so the app's request reaches it.
        try (ServerSocket paste = new ServerSocket(0, 1, InetAddress.getByName("pastebin.com"))) {
            new Thread(() -> {
                try (Socket s = paste.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Consumes the request head up to its blank line before answering.
                    while (!request.readLine().isEmpty()) {
                    }
                    shown.await(); // the paste answers once the player's screen is up
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + json.length()
                            + "\r\nConnection: close\r\n\r\n" + json).getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            // Plain http on the socket's port, since this socket speaks no TLS.
            Activity player = player("device-player-6", links("http://pastebin.com:" + paste.getLocalPort() + "/raw/lento" + UA + "8"));
            // Counted down only after player() returned with the activity started, so the JSON
            // arrives after the screen is shown.
            shown.countDown();
            // The stream named in the late JSON is still fetched, and no error follows.
            fetched(player, HUB + "protegido.m3u8");
            assertFalse(errorShown());
        }
    }

    private static MovieEntry channel(String name, String id, String uri) {
        MovieEntry channel = new MovieEntry();
        channel.setName(name);
        channel.setId(id);
        channel.setUri(uri);
        return channel;
    }

    @Test
    public void tabsShowTheDetailsPageAndPlayTheChosenOption() {
        // Three options for the Opciones tab; the third has id 5001 and a pastebin uri instead of
        // a plain name.
        ArrayList<MovieEntry> canales = new ArrayList<>(Arrays.asList(channel("Canal Uno", "1", "canal-uno"),
                channel("Canal Dos", "2", "canal-dos"), channel("Canal Directo", "5001", "https://pastebin.com/raw/canal5001")));
        // url_ref is the page the Detalles tab shows, canales fills the options list, and the
        // links are matched to the options by their ids.
        Intent extras = links(HUB + "uno.m3u8" + UA + "1", HUB + "dos.mp4" + UA + "2", "https://pastebin.com/raw/canal5001" + UA + "5001")
                .putExtra("url_ref", "https://api.streamhost.example/pages/evento101.html").putExtra("canales", canales);
        Activity player = player("device-player-4", extras);
        fetched(player, HUB + "uno.m3u8");
        // describe() renders a WebView as "[page url]", so this waits for the details page to
        // load.
        assertTrue(AndroidHost.runUntil(() -> AndroidHost.describe(player.getWindow().getDecorView())
                .contains("[page https://api.streamhost.example/pages/evento101.html]"), 10000));
        String shown = AndroidHost.describe(player.getWindow().getDecorView());
        assertTrue(shown.contains("Detalles") && shown.contains("Opciones"));

        RecyclerView options = player.findViewById(R.id.rv);
        // Choosing an option plays its link, here the second one, dos.mp4.
        LiveChannelsTest.itemNamed(options, "Canal Dos").findViewById(R.id.card_radio).performClick();
        fetched(player, HUB + "dos.mp4");
        LiveChannelsTest.itemNamed(options, "Canal Directo").findViewById(R.id.card_radio).performClick();
        // an id of 5000 or more: the link its JSON names
        assertTrue(AndroidHost.runUntil(() -> BackendServer.requests().contains("GET pastebin.com/raw/canal5001"), 10000));
        // Uno was already logged at the start; removing that entry makes fetched() wait for a
        // fresh fetch that follows the Canal Directo choice.
        BackendServer.requests().remove("GET node.streamhub.example/live/uno.m3u8");
        fetched(player, HUB + "uno.m3u8");
        // None of these plays left a view log.
        assertTrue(BackendServer.viewLogs().isEmpty());
    }

    @Test
    public void fullscreenButtonMovesThePlayerIntoTheDialogAndBack() {
        Activity player = player("device-player-5", links(HUB + "uno.m3u8" + UA + "1"));
        View playerView = player.findViewById(R.id.player_view_evento);
        View frame = player.findViewById(R.id.main_media_frame);
        View button = playerView.findViewById(R.id.exo_fullscreen_button);
        button.performClick();
        Dialog fullscreen = ShadowDialog.getLatestDialog();
        assertTrue(fullscreen.isShowing());
        // In fullscreen the player view is moved into the dialog's window, so its root view is the
        // dialog's decor view.
        assertSame(fullscreen.getWindow().getDecorView(), playerView.getRootView());
        button.performClick();
        assertFalse(fullscreen.isShowing());
        // A second click closes the dialog and returns the view to its original frame.
        assertSame(frame, playerView.getParent());
    }

    @Test
    public void optionWhoseJsonLinkIsSlowLeavesTheScreenFree() throws Exception {
        // A socket that accepts a connection but never answers, standing for a JSON host that does
        // not reply.
        try (ServerSocket slow = new ServerSocket(0, 5, InetAddress.getByName("pastebin.com"))) {
            ArrayList<MovieEntry> canales = new ArrayList<>(Arrays.asList(
                    channel("Canal Lento", "5002", "http://pastebin.com:" + slow.getLocalPort() + "/raw/lento")));
            Activity player = player("device-player-7", links(HUB + "uno.m3u8" + UA + "1", HUB + "lento.m3u8" + UA + "5002")
                    .putExtra("canales", canales));
            fetched(player, HUB + "uno.m3u8");
            // Wall-clock time, since the check is whether the click blocked the main thread.
            long start = System.currentTimeMillis();
            LiveChannelsTest.itemNamed(player.findViewById(R.id.rv), "Canal Lento").findViewById(R.id.card_radio).performClick();
            // The condition is never true, so this simply runs the looper for 1000 ms and lets the
            // click's work go on.
            AndroidHost.runUntil(() -> false, 1000);
            // accept() gives up after 5000 ms with a SocketTimeoutException, failing the test if
            // the player never asks for the link.
            slow.setSoTimeout(5000);
            // The connection is closed at once with no reply.
            slow.accept().close();
            // the JSON link is asked for while the main thread goes on
            assertTrue(System.currentTimeMillis() - start < 8000);
        }
    }
}
