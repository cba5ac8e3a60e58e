package com.app.free.crack_new.NewActivities;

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

import androidx.appcompat.app.d;
import androidx.appcompat.app.e;

import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.R;
import com.app.free.crack.config.PrefsHelper;
import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.extractor.e_2;
import com.google.android.exoplayer2.extractor.j;
import com.google.android.exoplayer2.f.h;
import com.google.android.exoplayer2.f.m;
import com.google.android.exoplayer2.f.o;
import com.google.android.exoplayer2.k;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.i;
import com.google.android.exoplayer2.source.l;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.g;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w;
import com.google.android.exoplayer2.y;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class OpcionRepActivity extends e implements y.a_2, RewardedVideoAdListener {
    private View decorView;
    h.a_2 dataSourceFactory;
    l mediaSource;
    af player;
    String userAgent;
    String url;
    j extractorsFactory;
    WebView gameWebView;
    PlayerView playerView;

    //Ads
    private RewardedVideoAd rewardedVideoAd;
    boolean rewardGranted = false;
    private ProgressBar loadingBar;

    int[] resizeModes = {2, 3};
    boolean aspectFilled = false;

    private void setupPlayer() {
        m bandwidthMeter = new m();
        com.google.android.exoplayer2.trackselection.a_2.c km = new  com.google.android.exoplayer2.trackselection.a_2.c(bandwidthMeter);
        player = k.a(this, new DefaultTrackSelector(km));
        player.a(this);
        playerView = (PlayerView) findViewById(R.id.video_view);
        com.google.android.exoplayer2.ui.b controlView = (com.google.android.exoplayer2.ui.b)playerView.findViewById(R.id.exo_controller);

        ImageView btnCast = (ImageView) controlView.findViewById(R.id.cast);
        ImageView btnAspect = (ImageView) controlView.findViewById(R.id.cambiar_aspect);
        btnCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                startActivity(intent);
            }
        });
        btnAspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleResizeMode();
            }
        });

        playerView.setPlayer(player);

        dataSourceFactory = new o( this, userAgent);
        extractorsFactory = new e_2();

        Uri url2 = Uri.parse(url);

        //para reproducir m3u8
        if(!url.contains(".mp4") && (url.contains(".m3u8") || url.contains(".php"))){
            System.out.println("link m3u8");
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory).a(true).createMediaSource(url2);
        }else{
            System.out.println("link no m3u8");
            mediaSource = new i.c(dataSourceFactory).a(extractorsFactory).a(url2);
        }

        player.a(mediaSource);
        playerView.requestFocus();
        player.a(true);
    }

    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    private void showSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void loadRewardedAd() {
        rewardedVideoAd.loadAd(PrefsHelper.getEncryptedPref("4",this),
                new AdRequest.Builder().build());
        HomePlayerActivity.requestLiveList(this, "1");
    }

    private void showRewardDialog() {
        d.a_2 dialog = new d.a_2(this);
        dialog.a(R.string.title_alert_reward);
        dialog.b(R.string.text_alert_reward);
        dialog.a(false);
        dialog.a(R.string.text_alert_reward_si, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadRewardedAd();
            }
        });
        dialog.b(R.string.text_alert_reward_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.c();
    }

    @Override
    public void a(ag timeline, Object manifest, int reason) {

    }   

    @Override
    public void a(com.google.android.exoplayer2.i error) {
        gameWebView.setBackgroundColor(Color.TRANSPARENT);
        gameWebView.setVisibility(View.VISIBLE);
        gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingBar.setVisibility(View.INVISIBLE);
            }
        });
        gameWebView.loadUrl(getString(R.string.urlServer) + "game.php");
    }

    @Override
    public void a(TrackGroupArray trackGroups, g trackSelections) {
    }

    @Override
    public void a(w playbackParameters) {

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // 2: cargando
        loadingBar.setVisibility(playbackState == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void b(boolean shuffleModeEnabled) {

    }

    @Override
    public void c(int repeatMode) {

    }

    @Override
    public void d(int reason) {

    }

    public void toggleResizeMode() {
        aspectFilled = !aspectFilled;
        playerView.setResizeMode(resizeModes[aspectFilled ? 1 : 0]);
    }

    @Override
    public void n() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prueba);
        url = getIntent().getExtras().getString("url");
        System.out.println("Link llega: "+url);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        MobileAds.initialize(this, PrefsHelper.getEncryptedPref("1",this));
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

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
        player.q();
        rewardedVideoAd.destroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.a(false);
        }

        rewardedVideoAd.pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.a(true);

        rewardedVideoAd.resume(this);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        rewardGranted = true;
        Toast.makeText(this, "Muchas Gracias! 😁", Toast.LENGTH_LONG).show();
        PrefsHelper.addScore(5, this);
    }

    @Override
    public void onRewardedVideoAdClosed() {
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
        if (hasFocus)
        {
            hideSystemUi();
        }
    }
}
