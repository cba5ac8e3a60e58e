/*
 * Full-screen video player for the "url" extra, built on ExoPlayer. It uses an HLS source or a
 * progressive extractor source depending on the URL text. On opening, it asks whether to watch a
 * rewarded ad, which plays once loaded; the listener callbacks then add score or report the missed
 * chance through HomePlayerActivity.requestLiveList. A playback error reveals a hidden WebView
 * that loads a game page. The system bars stay in immersive mode and are hidden again 3 seconds
 * after they reappear.
 */
package com.app.free.crack_new.NewActivities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.R;
import com.app.free.crack.config.PrefsHelper;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class OpcionRepActivity extends AppCompatActivity implements Player.EventListener, RewardedVideoAdListener {
    /**
     * Holds the listener that re-hides the system bars whenever the user reveals them.
     */
    private View decorView;
    DataSource.Factory dataSourceFactory;
    MediaSource mediaSource;
    SimpleExoPlayer player;
    /**
     * Assigned in onCreate before setupPlayer, because the data source factory sends it with every
     * stream request.
     */
    String userAgent;
    String url;
    ExtractorsFactory extractorsFactory;
    /**
     * Kept invisible until onPlayerError shows it over the player.
     */
    WebView gameWebView;
    PlayerView playerView;

    //Ads
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set only by onRewarded and never reset, so after one reward later ad closes skip the
     * "missed" path.
     */
    boolean rewardGranted = false;
    private ProgressBar loadingBar;

    /**
     * toggleResizeMode switches between these two entries by index.
     */
    int[] resizeModes = {2, 3};
    /**
     * false selects resizeModes[0], true selects resizeModes[1].
     */
    boolean aspectFilled = false;

    /**
     * Needs url and userAgent to be set, which is why onCreate calls it last.
     */
    private void setupPlayer() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory trackSelectionFactory = new  com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(trackSelectionFactory));
        player.addListener(this);
        playerView = (PlayerView) findViewById(R.id.video_view);
        // The cast and aspect buttons live in the controller layout, so they are looked up inside
        // controlView rather than the activity.
        com.google.android.exoplayer2.ui.PlaybackControlView controlView = playerView.findViewById(R.id.exo_controller);

        ImageView btnCast = (ImageView) controlView.findViewById(R.id.cast);
        ImageView btnAspect = (ImageView) controlView.findViewById(R.id.cambiar_aspect);
        btnCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(OpcionRepActivity.this, "No disponible para Cast", Toast.LENGTH_LONG).show();
                }
            }
        });
        btnAspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleResizeMode();
            }
        });

        playerView.setPlayer(player);

        dataSourceFactory = new DefaultDataSourceFactory( this, userAgent);
        extractorsFactory = new DefaultExtractorsFactory();

        Uri url2 = Uri.parse(url);

        //para reproducir m3u8
        if(!url.contains(".mp4") && (url.contains(".m3u8") || url.contains(".php"))){
            System.out.println("link m3u8");
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(url2);
        }else{
            System.out.println("link no m3u8");
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).setExtractorsFactory(extractorsFactory).createMediaSource(url2);
        }

        // setPlayWhenReady(true) makes playback start by itself once enough is buffered.
        player.prepare(mediaSource);
        playerView.requestFocus();
        player.setPlayWhenReady(true);
    }

    /**
     * Plain IMMERSIVE, not sticky: a swipe brings the bars back and clears FULLSCREEN, which fires
     * the listener set in onCreate.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Keeps the layout flags so the video does not shift while the bars are visible.
     */
    private void showSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void loadRewardedAd() {
        // Ad unit id comes from preference key "4". requestLiveList(this, "1") runs immediately,
        // before any ad result is known.
        rewardedVideoAd.loadAd(PrefsHelper.getEncryptedPref("4",this),
                new AdRequest.Builder().build());
        HomePlayerActivity.requestLiveList(this, "1");
    }

    private void showRewardDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.title_alert_reward);
        dialog.setMessage(R.string.text_alert_reward);
        // Not cancelable, so the user must answer; "no" just dismisses the dialog and playback
        // continues.
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.text_alert_reward_si, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadRewardedAd();
            }
        });
        dialog.setNegativeButton(R.string.text_alert_reward_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }   

    @Override
    public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        // Transparent background so the page is drawn over the player area; loadingBar is hidden
        // once the page finishes.
        gameWebView.setBackgroundColor(Color.TRANSPARENT);
        gameWebView.setVisibility(View.VISIBLE);
        gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingBar.setVisibility(View.INVISIBLE);
            }
        });
        // The game address is the urlServer string resource with "game.php" appended.
        gameWebView.loadUrl(getString(R.string.urlServer) + "game.php");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_BUFFERING shows the spinner; idle, ready and ended all hide it.
        loadingBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    public void toggleResizeMode() {
        // Each tap flips the flag: the first tap applies resizeModes[1] and the second goes back
        // to resizeModes[0].
        aspectFilled = !aspectFilled;
        playerView.setResizeMode(resizeModes[aspectFilled ? 1 : 0]);
    }

    @Override
    public void onSeekProcessed() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prueba);
        url = getIntent().getExtras().getString("url");
        System.out.println("Link llega: "+url);

        // Fullscreen plus keep-screen-on, so the display does not sleep during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // The ad SDK is initialised before the rewarded instance is fetched, and this activity
        // receives all of its callbacks.
        MobileAds.initialize(this, PrefsHelper.getEncryptedPref("1",this));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        // The dialog appears over the player; setupPlayer still runs, so playback starts whatever
        // the user answers.
        showRewardDialog();

        gameWebView = (WebView) findViewById(R.id.webview);
        gameWebView.setVisibility(View.INVISIBLE);

        userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36";

        loadingBar = (ProgressBar)findViewById(R.id.progress);

        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
        {
            @Override
            public void onSystemUiVisibilityChange(int visibility)
            {
                // Cleared FULLSCREEN means the bars were revealed: show them with a stable layout,
                // then hide them again after 3000 ms.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                {
                    showSystemUi();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideSystemUi();
                        }
                    }, 3000);
                } else {
                    hideSystemUi();
                }
            }
        });
        setupPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is created in onCreate, so it exists here; the ad instance is released with the
        // activity.
        player.release();
        rewardedVideoAd.destroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses with the activity and resumes in onResume; the rewarded ad receives the
        // same lifecycle calls.
        if (player != null) {
            player.setPlayWhenReady(false);
        }

        rewardedVideoAd.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.setPlayWhenReady(true);

        rewardedVideoAd.resume(this);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        rewardGranted = true;
        Toast.makeText(this, "Muchas Gracias! 😁", Toast.LENGTH_LONG).show();
        // A completed reward adds 5 through PrefsHelper.addScore.
        PrefsHelper.addScore(5, this);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Runs when the ad closes before onRewarded: it reports "0" to requestLiveList and shows a
        // toast.
        if (!rewardGranted) {
            HomePlayerActivity.requestLiveList(this,"0");
            Toast.makeText(this, "😞 Perdiste la opotunidad de apoyarnos 😞", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The ad is shown as soon as it loads, without a further prompt.
        if(rewardedVideoAd.isLoaded()){
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after the reward dialog or ad closes, hides the bars again.
        if (hasFocus)
        {
            hideSystemUi();
        }
    }
}
