/*
 * Plays a live stream in ExoPlayer from a queue of candidate links, trying each in turn until one
 * plays, alongside fullscreen toggling, hand-off to an external player, a banner ad and two tabs
 * of event details and options. onCreate reads the intent extras and builds the player. It then
 * plays the single "url" extra if present, or starts the queue at index 0 through playChannel.
 * Links containing "pastebin" are fetched as JSON on a worker thread to obtain the real link, user
 * agent and request headers. These are played back on the main thread through the static handler.
 * When the player fails, onPlayerError logs the failed index to the server, advances currentIndex
 * and tries the next link, or shows a dialog whose OK button closes the screen. Much state is
 * static (player, playerView, appContext, links, currentIndex, handler, progressDialog), so the
 * static methods work only after onCreate has set them, and each new instance overwrites them.
 */
package com.app.free.crack.My_Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.free.crack.R;
import com.app.free.crack.adapter.TabPagerAdapter;
import com.app.free.crack.config.AesCipher;
import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack.fragments.EventDetailFragment;
import com.app.free.crack.fragments.SeriesFragment;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerEvent extends androidx.appcompat.app.AppCompatActivity implements Response.ErrorListener, Response.Listener<JSONObject>, Player.EventListener {

    /**
     * Static so the static play methods can reach it; created in onCreate and released in
     * onDestroy.
     */
    private static SimpleExoPlayer player;
    private static PlayerView playerView;
    boolean ready;

    private String streamUrl;
    private ProgressBar loadingBar;

    /**
     * Queue of candidate links from the "links" extra; each entry is split on '¿' by playChannel
     * and sendViewLog. onCreate first sets it to an empty list so the queue code has a list even
     * without the extra.
     */
    public static ArrayList<String> links;

    /**
     * Set false while a pastebin-resolved link is being played; the cast button then shows a toast
     * instead of opening currentUrl in another app.
     */
    static boolean externalPlaybackAllowed = true;
    /**
     * Last plain link passed to playLink, which the cast button hands to ACTION_VIEW;
     * playWithHeaders does not change it.
     */
    static String currentUrl;

    private DataSource.Factory dataSourceFactory;
    private ExtractorsFactory extractorsFactory;
    private static Handler handler;

    /**
     * Position in links of the link being tried; set to 0 in onCreate and advanced by
     * onPlayerError.
     */
    static int currentIndex;
    private String extraParams = "";
    private String referenceUrl;
    /**
     * The running activity, set in onCreate; the static methods use it as Context and cast it back
     * to PlayerEvent to register as listener and to report failures.
     */
    private static Context appContext;
    /**
     * Built in onCreate from the final userAgent; addHeaders writes request headers into it.
     */
    static DefaultHttpDataSourceFactory httpDataSourceFactory;

    private TabPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private String channelId = "";

    /**
     * serializedChannels comes from the "canales" extra and is passed to the options tab;
     * channelItems is appended to by onResponse.
     */
    private ArrayList<MovieEntry> serializedChannels, channelItems;

    /**
     * Shared loading dialog whose message shows which link of the queue is being tried.
     */
    static ProgressDialog progressDialog;

    private boolean playbackStarted;

    /**
     * Value of the "ta" extra, sent by sendViewLog as the prefix of the ches parameter.
     */
    private String trackingId;

    SharedPreferences preferences;

    /**
     * Starts as a VLC-style agent string in onCreate and is replaced by the "ua" extra when
     * present.
     */
    private String userAgent;

    // Ads
    private RewardedVideoAd mRewardedVideoAd;
    AdRequest adRequest;
    private AdView adView;

    private Spinner channelSpinner;

    // Orientation
    private FrameLayout fullscreenButton;
    private boolean fullscreen = false;
    private Dialog fullscreenDialog;
    private ImageView fullscreenIcon;

    /**
     * Keys read from the saved-instance Bundle in onCreate to restore window index, position and
     * the fullscreen flag.
     */
    private final String fullscreenStateKey = "playerFullscreen";
    private final String resumeWindowKey = "resumeWindow";
    private final String resumePositionKey ="resumePosition";
    private int resumeWindowIndex;
    private long resumePositionMs;

    public PlayerEvent() {

    }

    /**
     * Performs a blocking HTTP GET: the request runs on a new thread, but future.get() makes the
     * caller wait for it, up to the 15-second connect plus read timeouts, so call it off the main
     * thread as playPastebinLink does. Returns the body lines joined without separators, an empty
     * string on a non-200 reply, and null with no connected network, on an I/O exception or if the
     * wait is interrupted. Needs appContext set.
     */
    public static String fetchContent(String urlString) {

        String response = null;

        // Network state is read once on the calling thread, before the task runs.
        ConnectivityManager conMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        final RunnableFuture<String> future = new FutureTask<>(() -> {
            String response1 = null;
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {

                StringBuilder stringBuilder = new StringBuilder();

                try {
                    // getting the content as string from url
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestProperty("Dalvik", "Android-device");
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Content-type", "application/json");
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        String line;
                        BufferedInputStream bufferedReader = new BufferedInputStream(conn.getInputStream());
                        BufferedReader is = new BufferedReader(new InputStreamReader(bufferedReader));
                        // readLine drops line breaks, so a multi-line body comes back as one line;
                        // JSON parsing is unaffected by that.
                        while ((line = is.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        is.close();

                    }
                    conn.disconnect();
                    response1 = stringBuilder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return response1;
        });
        new Thread(future).start();
        try {
            response = future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return response;

    }


    /**
     * With url and ua both null, plays entry index of links; otherwise plays url with ua and the
     * given header name/value lists. If only one of url and ua is null, the second branch still
     * runs, so pass both or neither.
     */
    public static void playChannel(int index, final String url, final String ua, final ArrayList<String> nombres, final ArrayList<String> valores) {
        System.out.println("entro a busca link");
        if(url==null && ua==null){
            if(links!=null){
                try{
                    // each entry holds link, user agent and channel id separated by '¿'
                    String[] dividir=links.get(index).split("¿");
                    System.out.println("Los parametros son: "+dividir[0]+" - "+ dividir[1]);
                    playLink(dividir[0],dividir[1]);
                }catch(Exception e){
                    // If every remaining entry is malformed, each failure calls onPlayerError,
                    // which calls back here for the next index, until the index reaches the list
                    // size and the error dialog appears.
                    e.printStackTrace();
                    System.out.println("la excepcion es: "+e.getMessage());
                    ((PlayerEvent) appContext).onPlayerError(null); // as a link that fails: the next one
                }
            }
        }else{
            System.out.println("entro a reproducir canal con otros datos");
            playWithHeaders(url, ua, nombres, valores);
        }

    }

    /**
     * Registers the activity as player listener so buffering and errors reach onPlayerStateChanged
     * and onPlayerError, then starts playback as soon as the source is ready.
     */
    public static void setMediaSource(HlsMediaSource hlsMediaSource, MediaSource mediaSource) {

        player.addListener((Player.EventListener) appContext);

        if (hlsMediaSource != null) {
            // prepare replaces any previous source, so moving to the next link restarts the player
            // on it.
            player.prepare(hlsMediaSource);
        } else {
            player.prepare(mediaSource);
        }
        System.out.println("el free es" + player.toString());
        playerView.requestFocus();
        player.setPlayWhenReady(true);

    }
    /**
     * Plays a single link: pastebin links are resolved asynchronously, and any other link is
     * played directly with ua as the User-Agent header and no extra headers.
     */
    private static void playLink(String link, String ua) {

        if (link.contains("pastebin")) {
            externalPlaybackAllowed = false;
            playPastebinLink(link);
        } else {
            externalPlaybackAllowed = true; // a plain link may be handed on again, even after a pastebin one
            currentUrl = link;
            System.out.println("link: " + link + "ua: " + ua);
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            new DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, ua), bandwidthMeter);
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The source type comes from the last two characters: "ts", "ac" (.aac), "p4" (.mp4),
            // "kv" (.mkv) and "p3" (.mp3) go to ExtractorMediaSource, while anything else, such as
            // ".m3u8" ending in "u8" or a link ending in a query string, is treated as HLS. A link
            // shorter than two characters throws here, and this method does not catch it.
            String test = link.substring(link.length() - 2, link.length());
            test = test.toLowerCase();
            DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(ua);
            if (test.equals("ts") || test.equals("ac") || test.equals("p4") || test.equals("kv") ||
                    test.equals("p3")) {
                System.out.println("Creo un mediasource");
                com.google.android.exoplayer2.source.ExtractorMediaSource mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(link), httpFactory, extractorsFactory, null, null);
                setMediaSource(null, mediaSource);
            } else {
                System.out.println("creo un hlsmediasource");
                com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory hls = new HlsMediaSource.Factory(httpFactory);
                setMediaSource(hls.createMediaSource(Uri.parse(link)), null);
            }
        }
    }

    /**
     * Same source choice as playLink, but every name/value pair is set as a default request header
     * before the source is built. It leaves currentUrl and externalPlaybackAllowed unchanged.
     * Exceptions, for example from a too-short link, are caught and printed, so playback just does
     * not start and onPlayerError is not reached.
     */
    private static void playWithHeaders(String link, String ua, ArrayList<String> names, ArrayList<String> values) {
        System.out.println("link: " + link + "ua: " + ua);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        new DefaultDataSourceFactory(appContext, Util.getUserAgent(appContext, ua), bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        try {
            String test = "";
            test = link.substring(link.length() - 2, link.length());
            test = test.toLowerCase();
            DefaultHttpDataSourceFactory httpFactory = new DefaultHttpDataSourceFactory(ua);
            // Names and values are paired by position; names.size() drives the loop, so values
            // needs at least as many entries or get(i) throws into the catch below.
            for (int i = 0; i < names.size(); i++) {
                httpFactory.setDefaultRequestProperty(names.get(i), values.get(i));
            }
            if (test.equals("ts") || test.equals("ac") || test.equals("p4") || test.equals("kv") ||
                    test.equals("p3")) {
                System.out.println("Creo un mediasource");
                com.google.android.exoplayer2.source.ExtractorMediaSource mediaSource = new com.google.android.exoplayer2.source.ExtractorMediaSource(Uri.parse(link), httpFactory, extractorsFactory, null, null);
                setMediaSource(null, mediaSource);
            } else {
                System.out.println("creo un hlsmediasource");
                com.google.android.exoplayer2.source.hls.HlsMediaSource.Factory hls = new HlsMediaSource.Factory(httpFactory);
                setMediaSource(hls.createMediaSource(Uri.parse(link)), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs names and values by position onto the shared factory built in onCreate; calling it
     * before onCreate fails on the null factory.
     */
    public static void addHeaders(ArrayList<String> nombres, ArrayList<String> valores) {

        for (int i = 0; i < nombres.size(); i++) {
            httpDataSourceFactory.setDefaultRequestProperty(nombres.get(i), valores.get(i));
        }
    }

    // fetches the link's JSON off the main thread; the player is set up back on it
    private static void playPastebinLink(final String link) {
        new Thread(() -> {
            try {
                // fetchContent blocks this worker thread, not the UI thread. A null body makes the
                // JSONObject constructor throw, which the catch turns into a move to the next
                // link.
                String stringJson = fetchContent(link);
                System.out.println("los datos son " + stringJson);
                JSONObject jsonObject = new JSONObject(stringJson);

                // The JSON must hold string keys "link", "headers" and "UserAgent"; getString
                // throws if any is missing.
                final String channelLink = jsonObject.getString("link");
                String headers = jsonObject.getString("headers");
                String ua = jsonObject.getString("UserAgent");
                Log.d("AutoUpdate", "Datos obtenidos con éxito");
                // headers is a flat comma list alternating name and value: "A,1,B,2" gives nombres
                // [A, B] and valores [1, 2]. An odd count leaves a last name without a value, and
                // playWithHeaders then catches an index error.
                String[] headerFields = headers.split(",");


                ArrayList<String> nombres = new ArrayList<>(), valores = new ArrayList<>();
                for (int i = 0; i < headerFields.length; i++) {

                    if (i % 2 == 1) {
                        valores.add(headerFields[i]);
                    } else {
                        nombres.add(headerFields[i]);
                    }
                }

                // Posted to the main thread, where the player was built, so the player is only
                // touched from that thread.
                handler.post(() -> playWithHeaders(channelLink, ua, nombres, valores));
            } catch (Exception e) {
                Log.e("AutoUpdate", "Ha habido un error con el JSON", e);
                handler.post(() -> ((PlayerEvent) appContext).onPlayerError(null)); // as a link that fails: the next one
            }
        }).start();

    }

    /**
     * Only stores the index; it neither starts playback nor refreshes the progress message.
     */
    public static void setCurrentIndex(int index) {
        currentIndex = index;
    }

    // The queue starts over at currentIndex: external playback allowed again, progress shows that link
    public static void resetQueue() {
        externalPlaybackAllowed = true;
        updateProgressMessage();
    }


    public static ArrayList<String> getLinks() {
        return links;
    }

    /**
     * Shows the one-based position: with currentIndex 1 and three links, the message is "Cargando
     * señal 2/3". Needs progressDialog and links set, so it is usable only after onCreate has
     * built them.
     */
    public static void updateProgressMessage() {
        if (links.size() > 0) {
            progressDialog.setMessage("Cargando señal " + (currentIndex + 1) + "/" + links.size());
        } else {
            progressDialog.setMessage("Cargando señal");
        }
    }

    /**
     * Loads a banner into the adView from the layout with a default request.
     */
    private void setupAds() {
        adView = (AdView) findViewById(R.id.adView);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Fills the spinner with the names of channelItems, in list order.
     */
    private void populateChannelSpinner(){
        ArrayList<String> channels = new ArrayList<>();
        System.out.println("La lista de canales tiene: "+channelItems.size());
        for(int i = 0; i < channelItems.size(); i++){
            channels.add(channelItems.get(i).getName());
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_item,
                channels);

        channelSpinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    /**
     * The spinner and progress dialog stay up only while buffering; idle, ready and ended states
     * all hide them.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_BUFFERING) {
            loadingBar.setVisibility(View.VISIBLE);
            progressDialog.show();
        } else {
            loadingBar.setVisibility(View.INVISIBLE);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * Also called directly with null by playChannel and playPastebinLink to skip a link that could
     * not be parsed or resolved; the error argument is never read.
     */
    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        final int failedIndex = currentIndex; // the log names the link that failed, not the next
        // sendViewLog waits for its own network request, so it runs on a new thread to keep the UI
        // thread free.
        new Thread(() -> sendViewLog(PlayerEvent.this, failedIndex)).start();
        currentIndex++;
        updateProgressMessage();
        // With three links, a failure at index 2 makes currentIndex 3, so no link remains and the
        // dialog below is shown instead.
        if (currentIndex < links.size()) {
            System.out.println("valor de I: " + currentIndex);
            playChannel(currentIndex, null, null, null, null);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayerEvent.this);
            builder.setTitle("Error!");
            builder.setMessage("Intenta reproducir el canal desde el apartado de Televisión");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Closing the screen triggers onDestroy, which releases the player.
                    PlayerEvent.this.finish();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    /**
     * The dialog hosts playerView while in fullscreen. A back press in fullscreen first returns
     * the view to the page, then the default handling dismisses the dialog.
     */
    private void createFullscreenDialog() {

        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (fullscreen) {


                    exitFullscreen();
                }
                super.onBackPressed();
            }
        };
    }

    /**
     * A view can have only one parent, so playerView is detached from its frame before being added
     * to the dialog; the icon switches to the shrink image.
     */
    private void enterFullscreen() {
        // Hide the full screen UI (status bar and navigation bar) and enable landscape orientation
        hideSystemUi();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        ((ViewGroup) playerView.getParent()).removeView(playerView);
        fullscreenDialog.addContentView(playerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
        fullscreen = true;
        fullscreenDialog.show();
    }

    private void exitFullscreen() {
        // Reverses enterFullscreen: the view leaves the dialog and goes back into
        // main_media_frame, rotation follows the sensor again and the expand icon returns.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(playerView);
        fullscreen = false;
        fullscreenDialog.dismiss();
        fullscreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
    }

    /**
     * Looks up the fullscreen and cast controls inside the player's controller layout; the
     * fullscreen button toggles between the two modes using the fullscreen flag.
     */
    private void setupPlayerControls(){
        PlaybackControlView controller = playerView.findViewById(R.id.exo_controller);
        fullscreenIcon = controller.findViewById(R.id.exo_fullscreen_icon);
        fullscreenButton = controller.findViewById(R.id.exo_fullscreen_button);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!fullscreen) {
                    enterFullscreen();
                } else {
                    exitFullscreen();
                }
            }
        });
        ImageView cast = controller.findViewById(R.id.cast);
        cast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (externalPlaybackAllowed) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(currentUrl), "video/*");
                    startActivity(intent);
                } else {
                    Toast.makeText(appContext, "No disponible para Cast", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Immersive flags hide the status and navigation bars; the layout flags keep content sized as
     * if the bars were hidden, so it does not jump when they reappear.
     */
    private void hideSystemUi(){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide the nav bar and status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

    }

    /**
     * Keeps only the layout flags, so the bars show again while the content keeps its full-screen
     * layout.
     */
    private void showSystemUi(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

   // Player View system ui visibility
    View decorView;
    /**
     * Delay before the bars are hidden again after they reappear.
     */
    int hideDelayMs = 3000;

    /**
     * Setup order matters: appContext, progressDialog, handler, player and playerView all have to
     * exist before playLink or playChannel runs at the end, since the static play path, progress
     * updates and posted callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_evento);

        appContext = this;

        MobileAds.initialize(this, PrefsHelper.getEncryptedPref("1", this));
        setupAds();
        preferences = PreferenceManager.getDefaultSharedPreferences(PlayerEvent.this);
        // Keeps the queue non-null when the "links" extra is absent; with an empty list,
        // playChannel tries nothing and the progress message has no count.
        links = new ArrayList<>();
        ready = false;

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.container_serieDetalle);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs_serieDetalle);
        tabLayout.setupWithViewPager(viewPager);

        userAgent = "VLC / 3.0.0-git LibVLC / 3.0.0-git";
        appContext = this;
        loadingBar = findViewById(R.id.dialog);

        if (savedInstanceState != null) {
            resumeWindowIndex = savedInstanceState.getInt(resumeWindowKey);
            resumePositionMs = savedInstanceState.getLong(resumePositionKey);
            fullscreen = savedInstanceState.getBoolean(fullscreenStateKey);
        }

        if (getIntent().getStringExtra("id") != null) {
            channelId = getIntent().getStringExtra("id");
        }

        if (getIntent().getStringExtra("url") != null) {
            streamUrl = getIntent().getStringExtra("url");
        }

        if (getIntent().getStringArrayListExtra("links") != null) {
            links = getIntent().getStringArrayListExtra("links");
        }

        if (getIntent().getStringArrayListExtra("canales") != null) {
            serializedChannels = (ArrayList<MovieEntry>) getIntent().getSerializableExtra("canales");

        }

        if (getIntent().getStringExtra("url_ref") != null) {
            referenceUrl = getIntent().getStringExtra("url_ref");
        }

        if (getIntent().getStringExtra("ta") != null) {
            trackingId = getIntent().getStringExtra("ta");
        }

        if (getIntent().getStringExtra("ua") != null) {
            userAgent = getIntent().getStringExtra("ua");
        }

        // Built after the "ua" extra is applied, so it carries the final userAgent.
        httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);

        setupPagers();

        playbackStarted = false;
        // The queue starts at its first entry.
        currentIndex = 0;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        updateProgressMessage();

        // hide the support action bar
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Created on the main thread, so Runnables posted by playPastebinLink run there.
        handler = new Handler();
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        // AdaptiveTrackSelection chooses among stream variants using the bandwidth meter's
        // estimate.
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        playerView = findViewById(R.id.player_view_evento);

        createFullscreenDialog();
        setupPlayerControls();

        playerView.setPlayer(player);
        bandwidthMeter = new DefaultBandwidthMeter();
        dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, userAgent), bandwidthMeter);
        extractorsFactory = new DefaultExtractorsFactory();

        // A "url" extra takes precedence over the queue of links.
        if (streamUrl != null) {
            playLink(streamUrl, userAgent);
        } else {
            playChannel(0, null, null, null, null);
        }

        // Player View system ui visibility

        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // A cleared fullscreen flag means the bars became visible, for example
                        // after a swipe. The layout is kept stable, and the bars are hidden again
                        // after hideDelayMs. Each reveal posts its own delayed hide on a new
                        // Handler.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            showSystemUi();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideSystemUi();
                                }
                            }, hideDelayMs);
                        }
                        else {
                            hideSystemUi();
                        }
                    }
                });
    }

    /**
     * Tab order follows the addFragment order: "Detalles" receives url_ref and "Opciones" receives
     * the channel list, which is null when the "canales" extra was absent.
     */
    void setupPagers() {
        EventDetailFragment eventDetailFragment = new EventDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putString("url_ref", referenceUrl);
        eventDetailFragment.setArguments(bundle);
        pagerAdapter.addFragment(eventDetailFragment, "Detalles");

        SeriesFragment seriesFragment = new SeriesFragment();
        Bundle bundle_link = new Bundle();


        bundle_link.putSerializable("canales", serializedChannels);

        seriesFragment.setArguments(bundle_link);
        pagerAdapter.addFragment(seriesFragment, "Opciones");

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Releases the shared player when the screen is destroyed, for example after the error dialog
     * closes it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
    }

    /**
     * Pauses without releasing, so onResume continues the same source.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
    }

    /**
     * Hides the bars again whenever the window regains focus, for example after a dialog closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            hideSystemUi();
        }
    }

    /**
     * Reports the link at index to the server's log.php. The query sends ch as the third '¿' field
     * of that entry, ches as trackingId followed by the one-based index, tk as the instance id
     * encrypted with the app key, and tp=4. With trackingId "ab" and index 0, ches is "ab1". The
     * method blocks until the request ends, so call it off the main thread. It returns the body,
     * or null when offline or on failure.
     */
    public String sendViewLog(final Context context, final int index) {

        String myIid = FirebaseInstanceId.getInstance().getId();

        // The encryption and the network check run on the calling thread, before the request task.
        final String clave = AesCipher.encrypt(getString(R.string.key), myIid).getValue();

        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
        final RunnableFuture<String> future = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                String response = null;

                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {

                    StringBuilder stringBuilder = new StringBuilder();

                    try {
                        // getting the content as string from url
                        System.out.println("El ide es "+channelId);
                        // An entry with fewer than three '¿' fields throws here; the catch prints
                        // it and the method returns null.
                        System.out.println("revisar: "+ links.get(index).split("¿")[2]);
                        URL url = new URL(getString(R.string.urlServer) + "log.php?ch=" + links.get(index).split("¿")[2] + "&ches=" + trackingId + (index + 1) + "&tk=" + clave + "&tp=4");
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestProperty("User-Agent", "Android-device");
                        conn.setReadTimeout(15000);
                        conn.setConnectTimeout(15000);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Content-type", "application/json");
                        conn.connect();
                        int responseCode = conn.getResponseCode();

                        if (responseCode == HttpURLConnection.HTTP_OK) {

                            String line;
                            BufferedInputStream bufferedReader = new BufferedInputStream(conn.getInputStream());
                            BufferedReader is = new BufferedReader(new InputStreamReader(bufferedReader));
                            while ((line = is.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            is.close();

                        }
                        conn.disconnect();
                        response = stringBuilder.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

        });
        new Thread(future).start();
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }

    }



    /**
     * Volley success callback. Turns each object of the "tvCanales" array into a MovieEntry, with
     * missing keys becoming empty strings via optString, appends it to channelItems, then refills
     * the spinner. Any exception is caught and ignored.
     */
    @Override
    public void onResponse(JSONObject response) {
        JSONArray eventsJSONArray = response.optJSONArray("tvCanales");


        try {

            for (int i = 0; i < eventsJSONArray.length(); i++) {

                MovieEntry movieEntry = new MovieEntry();
                JSONObject item = eventsJSONArray.getJSONObject(i);

                movieEntry.setName(item.optString("nombre"));
                movieEntry.setUri(item.optString("uri"));
                movieEntry.setImage(item.optString("img"));
                movieEntry.setGenre(item.optString("nombregenero"));
                movieEntry.setId(item.optString("id"));

                channelItems.add(movieEntry);
            }
            populateChannelSpinner();

        } catch (Exception e) {

        }

    }
}
