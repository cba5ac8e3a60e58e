/*
 * Checks EventActivity's list of sport events against the fake backend. The default time zone is
 * set to UTC so that rendered times and dates do not depend on the machine, and it is restored
 * after each test. start adds the "publi" extra, and only those runs get an interstitial. card
 * waits for a row and text reads a TextView. The tests cover a live and a later card, failover
 * across three event hosts, empty or unreachable lists, a finished event and scores without
 * digits. enc rebuilds the encrypted fields of hand-made answers.
 */
package com.app.free.crack.My_Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.R;
import com.app.free.crack.config.AesCipher;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import backend.BackendServer;
import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest {

    /**
     * Saved when the test object is built, before setUp replaces the default, so tearDown can put
     * it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Expected strings such as "01:00" and "Thu, Dec 31" depend on this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        AndroidHost.boot("device-events");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** The config values as the splash stores them: encrypted with the app key. */
    static void storeAdConfig() {
        // Keys "1", "2" and "4" hold the encrypted ad ids; the interstitial tests expect the id
        // stored under "2".
        String key = RuntimeEnvironment.getApplication().getString(R.string.key);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("1", AesCipher.encrypt(key, "ca-app-pub-3940256099942544~3347511713").getValue())
                .putString("2", AesCipher.encrypt(key, "ca-app-pub-3940256099942544/1033173712").getValue())
                .putString("4", AesCipher.encrypt(key, "ca-app-pub-3940256099942544/5224354917").getValue())
                .commit();
    }

    private static EventActivity start(boolean publi) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class);
        if (publi) {
            intent.putExtra("publi", "1");
        }
        return (EventActivity) AndroidHost.start(intent);
    }

    private static View card(EventActivity events, int position) {
        RecyclerView list = events.findViewById(R.id.rv);
        // The wait is not asserted; if the row never appears, findViewByPosition returns null and
        // the caller fails when reading text.
        AndroidHost.runUntil(() -> list.getChildCount() > position, 10000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEventsWithLiveScoreOddsLogoAndAd() {
        storeAdConfig();
        EventActivity events = start(true);
        ImageView floating = events.findViewById(R.id.flotante);
        View live = card(events, 0);
        assertEquals("Tigres", text(live, R.id.local));
        assertEquals("Pumas", text(live, R.id.visitante));
        assertEquals("México: ", text(live, R.id.pais));
        assertEquals("2", text(live, R.id.mark_local));
        assertEquals("1", text(live, R.id.mark_visitante));
        // For a live event the minute shows where a later card shows its start time, and the time
        // moves to fecha.
        assertEquals("67'", text(live, R.id.hora));
        assertEquals("01:00", text(live, R.id.fecha));
        assertEquals(View.VISIBLE, live.findViewById(R.id.minuto).getVisibility());
        assertEquals("1.80", text(live, R.id.ods1));
        assertEquals("3.40", text(live, R.id.odsx));
        assertEquals("4.50", text(live, R.id.ods2));
        // Home leads 2 to 1, so only the home name is bold.
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) live.findViewById(R.id.local)).getTypeface());
        assertNotSame(Typeface.DEFAULT_BOLD, ((TextView) live.findViewById(R.id.visitante)).getTypeface());

        View later = card(events, 1);
        assertEquals("Leones", text(later, R.id.local));
        assertEquals("23:30", text(later, R.id.hora));
        // A future event shows its start time in hora and weekday, month and day in fecha, with no
        // score or minute.
        assertEquals("Thu, Dec 31", text(later, R.id.fecha));
        assertEquals("", text(later, R.id.mark_local));
        assertEquals(View.GONE, later.findViewById(R.id.minuto).getVisibility());
        // Missing odds are shown as "-".
        assertEquals("-", text(later, R.id.ods1));
        assertEquals("-", text(later, R.id.ods2));

        // the logo came (onResourceReady), then the gif went into the other view
        ImageView gif = events.findViewById(R.id.img);
        // The gif loads only after the logo's onResourceReady and arrives asynchronously, hence
        // the wait.
        assertTrue(AndroidHost.runUntil(() -> gif.getDrawable() instanceof GifDrawable, 10000));
        assertTrue(floating.getDrawable() instanceof GlideDrawable);
        assertEquals("ca-app-pub-3940256099942544/1033173712", events.interstitialAd.getAdUnitId());
        assertNull(ShadowDialog.getLatestDialog());

        // The toolbar's up item finishes the activity.
        shadowOf(events).clickMenuItem(android.R.id.home);
        assertTrue(events.isFinishing());
    }

    @Test
    public void failedHostsAreTriedInTurnThenNoEvents() {
        // With the first two hosts down, the third answers, so the list still loads; the filtered
        // request log below proves the order they were tried in.
        BackendServer.setDown("search.events.example", true);
        BackendServer.setDown("search01.events.example", true);
        EventActivity events = start(false);
        assertEquals("Tigres", text(card(events, 0), R.id.local));
        assertEquals(java.util.List.of("POST search.events.example/d/ss_ListarEventV2.php",
                "POST search01.events.example/d/ss_ListarEventV2.php",
                "POST search02.events.example/d/ss_ListarEventV2.php"),
                BackendServer.requests().stream().filter(r -> r.contains("ListarEvent")).collect(java.util.stream.Collectors.toList()));
        // Started without "publi", so no interstitial is built.
        assertNull(events.interstitialAd);

        // With all three hosts down, a new activity gets no list and shows the empty message
        // instead.
        BackendServer.setDown("search02.events.example", true);
        EventActivity none = start(false);
        TextView empty = none.findViewById(R.id.sineventos);
        assertTrue(AndroidHost.runUntil(() -> empty.getText().length() > 0, 10000));
        assertEquals("No hay eventos programados", empty.getText().toString());
        assertEquals(View.INVISIBLE, none.findViewById(R.id.pb).getVisibility());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rv)).getChildCount());
    }

    private static final String EVENTS = "search.events.example/d/ss_ListarEventV2.php";

    private static String enc(String value) {
        // The events answers use this fixed key rather than the app's key resource.
        return AesCipher.encrypt("=%4~RX6q6~Se,rgX", value).getValue();
    }

    @Test
    public void anEmptyListSaysNoEvents() {
        BackendServer.setText(EVENTS, "{\"eventosDeportivos\":[]}");
        EventActivity none = start(false);
        TextView empty = none.findViewById(R.id.sineventos);
        assertTrue(AndroidHost.runUntil(() -> empty.getText().length() > 0, 10000));
        assertEquals("No hay eventos programados", empty.getText().toString());
        assertEquals(View.INVISIBLE, none.findViewById(R.id.pb).getVisibility());
    }

    @Test
    public void aFinishedEventShowsItsScoreAtOnce() {
        // A finished event shows its score and its final minute at once; "null" country and odds
        // are sent as text.
        BackendServer.setText(EVENTS, "{\"eventosDeportivos\":[{\"local\":\"Tigres\",\"fecha_ed\":\"2020-01-01\","
                + "\"hora_ed\":\"20:00:00\",\"pais\":\"null\",\"resultHome\":\"" + enc("3") + "\",\"resultAway\":\""
                + enc("1") + "\",\"status\":\"" + enc("finished") + "\",\"minute\":\"" + enc("90'") + "\",\"ods\":\"" + enc("null") + "\"}]}");
        View card = card(start(false), 0);
        assertEquals("3", text(card, R.id.mark_local));
        assertEquals("90'", text(card, R.id.hora));
    }

    @Test
    public void scoreWithoutDigitsShowsEmptyAndRecycledTiedCardsAreNotBold() {
        StringBuilder all = new StringBuilder("{\"eventosDeportivos\":[");
        for (int i = 0; i < 12; i++) {
            // Row 0 has "-" on both sides, so its score has no digits and shows empty. Rows 1 to 5
            // are 2 to 1 with bold home names, and rows 6 to 11 are tied 1 to 1. Scrolling reuses
            // views from the bold rows for the tied ones, which must clear the bold.
            String home = i == 0 ? "-" : i < 6 ? "2" : "1", away = i == 0 ? "-" : "1";
            all.append(i == 0 ? "{" : ",{").append("\"local\":\"Local ").append(i).append("\",\"visita\":\"Visita\",")
                    .append("\"fecha_ed\":\"2099-12-31\",\"hora_ed\":\"18:30:00\",\"pais\":\"null\"");
            String[][] secret = {{"status", "inprogress"}, {"minute", "10'"}, {"ods", "null"}, {"resultHome", home}, {"resultAway", away}};
            for (String[] f : secret) {
                all.append(",\"").append(f[0]).append("\":\"").append(enc(f[1])).append('"');
            }
            all.append('}');
        }
        BackendServer.setText(EVENTS, all.append("]}").toString());
        EventActivity events = start(false);
        assertEquals("", text(card(events, 0), R.id.mark_local));
        RecyclerView list = events.findViewById(R.id.rv);
        assertTrue(AndroidHost.runUntil(() -> {
            // Scrolls 60 pixels per poll until row 11 has been laid out.
            list.scrollBy(0, 60);
            return list.getLayoutManager().findViewByPosition(11) != null;
        }, 10000));
        for (int i = 6; i < 12; i++) {
            View tied = list.getLayoutManager().findViewByPosition(i);
            // Rows that have left the screen come back null and are skipped; only those still laid
            // out are checked.
            if (tied != null) {
                assertNotSame(Typeface.DEFAULT_BOLD, ((TextView) tied.findViewById(R.id.local)).getTypeface());
            }
        }
    }
}
