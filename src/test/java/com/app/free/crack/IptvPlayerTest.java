/*
 * Drives OpcionRepActivity under Robolectric against the fake backend that AndroidHost boots. Each
 * test starts the player with the extras a playlist item passes, then polls view state with
 * runUntil until it settles. The tests cover four behaviours: which media source a url selects,
 * the loading bar and the game page shown when a source fails, the aspect button's resize cycle,
 * and the score a rewarded ad adds.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack_new.NewActivities.OpcionRepActivity;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import host.AndroidHost;

/** A playlist item in OpcionRepActivity: its source, failure, aspect and reward. */
@RunWith(RobolectricTestRunner.class)
public class IptvPlayerTest {

    /**
     * The text AndroidHost.describe gives for the WebView once it holds the game page;
     * failsToGamePage looks for it in the description of the whole decor view.
     */
    static final String GAME = "[page https://api.streamhost.example/game.php]";

    @Before
    public void bootBackend() {
        // Runs before every test, so each test's player talks to the backend as this same device
        // id.
        AndroidHost.boot("device-iptv-player");
    }

    /** OpcionRepActivity as M3uAdapter starts it for a playlist item. */
    private static Activity play(String url) {
        // Only the url varies between tests; the other three extras are fixed values passed as
        // they stand.
        return AndroidHost.start(new Intent(RuntimeEnvironment.getApplication(), OpcionRepActivity.class)
                .putExtra("url", url).putExtra("ta", "-1_").putExtra("da", "-1").putExtra("id", "-1"));
    }

    /** Plays url until the player is ready or fails; tells whether the game page shows. */
    private static boolean failsToGamePage(String url) {
        Activity player = play(url);
        // The progress view turns INVISIBLE once the player is either ready or has failed; if
        // neither happens within 15 seconds, the assertion fails here rather than giving a false
        // answer below.
        assertTrue(AndroidHost.runUntil(() -> player.findViewById(R.id.progress).getVisibility() == View.INVISIBLE, 15000));
        // The game page appears only on the failure path, so true means the chosen source could
        // not play the url.
        return AndroidHost.describe(player.getWindow().getDecorView()).contains(GAME);
    }

    @Test
    public void m3u8AndPhpUrlsTakeTheHlsSourceOthersTheProgressiveOne() {
        // an HTML page is no HLS playlist: it plays only as progressive media
        assertTrue(failsToGamePage("https://api.streamhost.example/pages/main.html?lista.m3u8"));
        // A ".php" ending in the query also routes the HTML page to the HLS source, where it
        // fails; the plain url below plays as progressive media and shows no game page.
        assertTrue(failsToGamePage("https://api.streamhost.example/pages/main.html?canal.php"));
        assertEquals(false, failsToGamePage("https://api.streamhost.example/pages/main.html"));
        // an .mp4 url is progressive whatever else it names
        assertEquals(false, failsToGamePage("https://node.streamhub.example/live/dos.mp4?lista.m3u8"));
    }

    @Test
    public void theLoadingBarShowsWhileBufferingAndAFailedSourceShowsTheGamePage() throws Exception {
        // Port 0 picks a free port, and backlog 1 is enough for the single player connection; the
        // socket accepts but never answers, so the stream stays in buffering.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("api.streamhost.example"))) {
            // A one-element array lets the accept thread hand the accepted socket back to the test
            // thread.
            Socket[] caller = new Socket[1];
            Thread accept = new Thread(() -> {
                try {
                    // Blocks until the player connects; closing the server socket while it waits
                    // throws, which the catch swallows.
                    caller[0] = silent.accept();
                } catch (Exception e) {
                    // closed
                }
            });
            accept.start();
            Activity player = play("https://api.streamhost.example:" + silent.getLocalPort() + "/lento.m3u8");
            // Waits until the player has actually connected, so the visibilities below are read
            // while loading is under way and not before it began.
            assertTrue(AndroidHost.runUntil(() -> caller[0] != null, 10000));
            View loading = player.findViewById(R.id.progress);
            WebView game = player.findViewById(R.id.webview);
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertEquals(View.INVISIBLE, game.getVisibility());

            // Closing both ends makes the pending load fail, which should make the activity hide
            // the bar and load game.php into the WebView.
            caller[0].close();
            silent.close();
            assertTrue(AndroidHost.runUntil(() -> game.getVisibility() == View.VISIBLE, 15000));
            assertEquals("https://api.streamhost.example/game.php", game.getUrl());
            assertEquals(View.INVISIBLE, loading.getVisibility());
        }
    }

    @Test
    public void theAspectButtonTogglesTheResizeMode() {
        Activity player = play("https://node.streamhub.example/live/uno.m3u8");
        PlayerView video = player.findViewById(R.id.video_view);
        View aspect = player.findViewById(R.id.cambiar_aspect);
        // Each click flips between PlayerView resize modes 3 and 2 of the ExoPlayer
        // AspectRatioFrameLayout constants (fill and fixed height), starting with 3 on the first
        // click.
        aspect.performClick();
        assertEquals(3, video.getResizeMode());
        aspect.performClick();
        assertEquals(2, video.getResizeMode());
        aspect.performClick();
        assertEquals(3, video.getResizeMode());
    }

    @Test
    public void aRewardedAdAddsFiveToTheScore() {
        Activity player = play("https://node.streamhub.example/live/uno.m3u8");
        // With the score at 10 this shows the question dialog; the wait below treats 10 as the
        // starting value, so the positive button must add 5 to reach 15.
        PrefsHelper.addScore(10, player);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reward arrives asynchronously after the ad, so the test waits for the score to move
        // away from 10 before checking its exact value.
        assertTrue(AndroidHost.runUntil(() -> PrefsHelper.getScore(player) != 10, 5000));
        assertEquals(15, PrefsHelper.getScore(player));
        assertEquals("Muchas Gracias! \uD83D\uDE01", ShadowToast.getTextOfLatestToast());
    }
}
