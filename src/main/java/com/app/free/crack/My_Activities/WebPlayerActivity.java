package com.app.free.crack.My_Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.free.crack.R;
import com.app.free.crack.config.PrefsHelper;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.common.images.WebImage;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class WebPlayerActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private String title,coverUrl;
    String url;
    String videoUrl;
    WebView webView;
    ProgressBar loadingBar;
    boolean pendingPlay =true;
    String host;
    private CastContext castContext;
    private CastStateListener castStateListener;
    private MenuItem mediaRouteItem;
    private IntroductoryOverlay introOverlay;
    ImageView castButton;

    public static CastPlayer castPlayer;

    private RewardedVideoAd rewardedAd;
    boolean rewarded;

    private void castCurrentVideo() {
        try {

            if(videoUrl.contains(".m3u8")){
                castPlayer.loadItem(buildQueueItem("application/x-mpegURL"),0);
            }else if(videoUrl.contains(".mp4")){
                castPlayer.loadItem(buildQueueItem("application/mp4"),0);
            }


            findViewById(R.id.castMiniController).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }




    }
    private void loadRewardedAd() {


        rewardedAd.loadAd(PrefsHelper.getEncryptedPref("4", WebPlayerActivity.this), new AdRequest.Builder().build());

        HomePlayerActivity.requestLiveList(WebPlayerActivity.this,"1");
    }

    private void showRewardDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_alert_reward);
        builder.setMessage(R.string.text_alert_reward);

        builder.setCancelable(false);


        builder.setPositiveButton(R.string.text_alert_reward_si,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        loadRewardedAd();

                    }
                });

        builder.setNegativeButton(R.string.text_alert_reward_no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });


        builder.show();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_player);

        Toolbar toolbar = findViewById(R.id.toolbar_support);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);



        MobileAds.initialize(this, PrefsHelper.getEncryptedPref("1", this));

        // Use an activity context to get the rewarded video instance.
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedAd.setRewardedVideoAdListener(this);


        showRewardDialog();

        castStateListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int newState) {

                if (mediaRouteItem == null) {
                    return; // no menu yet: onCreateOptionsMenu passes the state on
                }
                if (newState == CastState.NO_DEVICES_AVAILABLE) {
                    mediaRouteItem.setVisible(false);
                } else {
                    mediaRouteItem.setVisible(true);
                    showCastOverlay();
                }


            }
        };
        castContext = CastContext.getSharedInstance(this);
        castContext.addCastStateListener(castStateListener);
        castPlayer = new CastPlayer(castContext);
        url = getIntent().getExtras().getString("url");
        coverUrl = getIntent().getExtras().getString("cover");
        title = getIntent().getExtras().getString("nombre");

        loadingBar = findViewById(R.id.pbweb);
        loadingBar.setVisibility(View.GONE);

        castButton = findViewById(R.id.img_cast);

        castButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl),"video/mp4"));






                } catch (Exception e) {
                    Toast.makeText(WebPlayerActivity.this, "No disponible para Cast", Toast.LENGTH_LONG).show();
                }
            }
        });


        if(url.contains(".mp4") || url.contains(".m3u8")){
            videoUrl = url;

            openVideoWithMime(url.contains(".m3u8") ? "application/x-mpegURL" : "video/mp4");
        }else{



        loadingBar.setVisibility(View.VISIBLE);


        try {
            URL aURL = new URL(url);
            host = aURL.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setJavaScriptEnabled(true);

        WebViewClient webViewClient;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {


                            loadingBar.setVisibility(View.GONE);

                        }
                    });



                    super.onPageFinished(view, url);
                }
                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    System.out.println("intercepto 1: " + request.getUrl());
                    try {

                        URL aURL = new URL(request.getUrl().toString());
                        String host = aURL.getHost();
                        System.out.println("request es: "+request.getUrl());
                        if (host.contains("gamovideo.com") || host.contains("jwpcdn.com") || host.contains("cloudflare")) {


                            if (request.getUrl().toString().endsWith(".mp4")) {
                                videoUrl = request.getUrl().toString();
                                openVideoAsMp4();
                            }

                            return super.shouldInterceptRequest(view, request);



                        } else if (host.contains("clipwatching.com") || host.contains("jwpcdn.com") || host.contains("xtremeserve.xyz") || host.contains("jwpltx") || host.contains("bootstrapcdn")) {


                            if (request.getUrl().toString().endsWith(".mp4")) {
                                videoUrl = request.getUrl().toString();
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, request);



                        } else if (host.contains("openplay") || host.contains("jwplayer")) {


                            if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4") ) {
                                videoUrl = request.getUrl().toString();
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, request);



                        } else if (host.contains("jetload.net") || host.contains("hlssrv.com")  ) {


                            if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4") ) {
                                videoUrl = request.getUrl().toString();
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, request);



                        } else if (host.contains("playedvid.com") || host.contains("vidtodo.com") ) {


                            if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4") ) {
                                videoUrl = request.getUrl().toString();
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, request);



                        }
                        else if (host.contains("fembed.com") || host.contains("hlsmp4.com") || host.contains("fvs.io") || host.contains("86a6b542l7.com") || host.contains("yandex") ) {

                            if (request.getUrl().toString().contains(".m3u8") || request.getUrl().toString().contains(".mp4") ) {
                                videoUrl = request.getUrl().toString();
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, request);
                        }
                        else {


                            System.out.println("entro al else: "+request.getUrl().toString());

                            return new WebResourceResponse("text/plain", "utf-8",
                                    new ByteArrayInputStream("".getBytes()));
                        }
                    } catch (Exception e) {
                        System.out.println("Excepción: " + e.getMessage());
                        return super.shouldInterceptRequest(view, request);
                    }



                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    System.out.println("url por cargar: " + request.getUrl());
                    try {
                        URL aURL = new URL(request.getUrl().toString());
                        String host = aURL.getHost();
                        if (host.contains(WebPlayerActivity.this.host) || request.getUrl().toString().contains("drive.google.com") || request.getUrl().toString().contains("drive.amazonws.com") || request.getUrl().toString().contains("openload.co") || request.getUrl().toString().contains("fruithosted.net")) {
                            System.out.println("petición: " + request.getUrl().toString());
                            webView.loadUrl(request.getUrl().toString());


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }


            };
        } else {

            webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {


                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {


                            loadingBar.setVisibility(View.GONE);

                        }
                    });




                    super.onPageFinished(view, url);
                }
                @Nullable
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    System.out.println("intercepto 2: " + url);
                    try {

                        URL aURL = new URL(url);
                        String host = aURL.getHost();
                        System.out.println("request es: "+url);
                        if (host.contains("gamovideo.com") || host.contains("jwpcdn.com")) {


                            if (url.endsWith(".mp4")) {
                                videoUrl = url;
                                openVideoAsMp4();
                            }

                            return super.shouldInterceptRequest(view, url);



                        } else if (host.contains("clipwatching.com") || host.contains("jwpcdn.com") || host.contains("xtremeserve.xyz") || host.contains("jwpltx") || host.contains("bootstrapcdn")) {


                            if (url.endsWith(".mp4")) {
                                videoUrl = url;
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, url);



                        } else if (host.contains("openplay") || host.contains("jwplayer")) {


                            if (url.contains(".m3u8") || url.contains(".mp4") ) {
                                videoUrl = url;
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, url);



                        } else if (host.contains("jetload.net") || host.contains("hlssrv.com")  ) {


                            if (url.contains(".m3u8") || url.contains(".mp4")) {
                                videoUrl = url;
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, url);



                        } else if (host.contains("playedvid.com") || host.contains("vidtodo.com") ) {


                            if (url.contains(".m3u8") || url.contains(".mp4") ) {
                                videoUrl = url;
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, url);



                        } else if (host.contains("fembed.com") || host.contains("hlsmp4.com") || host.contains("fvs.io") || host.contains("86a6b542l7.com") ) {

                            if (url.contains(".m3u8") || url.contains(".mp4") ) {
                                videoUrl = url;
                                openVideoAsMp4();
                            }


                            return super.shouldInterceptRequest(view, url);
                        }
                        else {


                            System.out.println("entro al else: "+url);

                            return new WebResourceResponse("text/plain", "utf-8",
                                    new ByteArrayInputStream("".getBytes()));
                        }
                    } catch (Exception e) {
                        System.out.println("Excepción: " + e.getMessage());
                        return super.shouldInterceptRequest(view, url);
                    }



                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    System.out.println("url por cargar: " + url);
                    try {
                        URL aURL = new URL(url);
                        String host = aURL.getHost();
                        if (host.contains(WebPlayerActivity.this.host) || url.contains("drive.google.com") || url.contains("drive.amazonws.com") || url.contains("fruithosted.net")) {
                            System.out.println("petición: " + url);
                            webView.loadUrl(url);


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            };
        }



        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            webView.setBackgroundColor(Color.BLACK);
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 8.1.0; Redmi 5 Build/OPM1.171019.026; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/73.0.3683.90 Mobile Safari/537.36");

            System.out.println("user agent: "+webView.getSettings().getUserAgentString());


        webView.loadUrl(url);
        }

    }




    private void showCastOverlay() {


        if (introOverlay != null) {
            introOverlay.remove();
        }

        if ((mediaRouteItem != null) && mediaRouteItem.isVisible()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    introOverlay = new IntroductoryOverlay.Builder(WebPlayerActivity.this, mediaRouteItem)
                            .setTitleText(R.string.overlay_text).setSingleTime().setOnOverlayDismissedListener(new IntroductoryOverlay.OnOverlayDismissedListener() {
                                @Override
                                public void onOverlayDismissed() {
                                    introOverlay = null;
                                }
                            })
                            .build();

                    introOverlay.show();
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eventos_menu, menu);
        mediaRouteItem = CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu,
                R.id.media_route_menu_item_2);
        castStateListener.onCastStateChanged(castContext.getCastState());

        return true;
    }

    public MediaQueueItem buildQueueItem(String mime) {

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.addImage(new WebImage(Uri.parse(coverUrl)));
        System.out.println("url cast: "+videoUrl);

        MediaInfo mediaInfo = new MediaInfo.Builder(videoUrl)
                .setStreamType(1)
                .setContentType(mime)
                .setMetadata(movieMetadata)
                .build();

        return new MediaQueueItem.Builder(mediaInfo).build();

    }

    void openVideoWithMime(String mime){

        if (!videoUrl.isEmpty()) {
            if(pendingPlay) {


                System.out.println("URL MP4: " + videoUrl);




                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        castButton.setVisibility(View.VISIBLE);


                        try {

                            if (castPlayer.isCastSessionAvailable()) {
                                castCurrentVideo();

                            }else {
                                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), mime));
                            }




                        } catch (Exception e) {

                        }


                    }
                });

                pendingPlay = false;
            }
        }

    }

    void openVideoAsMp4(){

            if (!videoUrl.isEmpty()) {
                if(pendingPlay) {


                    System.out.println("URL MP4: " + videoUrl);




                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            castButton.setVisibility(View.VISIBLE);


                            try {

                                if (castPlayer.isCastSessionAvailable()) {
                                    castCurrentVideo();

                                }else {
                                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/mp4"));
                                }




                            } catch (Exception e) {
                                Toast.makeText(WebPlayerActivity.this, "No disponible para Cast", Toast.LENGTH_LONG).show();
                            }


                        }
                    });

                    pendingPlay = false;
                }
            }

    }

    @Override
    public void onDestroy() {
        rewardedAd.destroy(this);
        super.onDestroy();
    }




    @Override
    public void onPause() {
        castContext.removeCastStateListener(castStateListener);
        rewardedAd.pause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        castContext.addCastStateListener(castStateListener);
        rewardedAd.resume(this);
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        if (rewardedAd.isLoaded()) {
            rewardedAd.show();
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

        if(!rewarded){

            HomePlayerActivity.requestLiveList(WebPlayerActivity.this,"0");

            Toast.makeText(this,"\uD83D\uDE1E Perdiste la opotunidad de apoyarnos \uD83D\uDE1E", Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onRewarded(RewardItem reward) {
        rewarded = true;
        Toast.makeText(this,"Muchas Gracias! \uD83D\uDE01", Toast.LENGTH_LONG).show();


        PrefsHelper.addScore(5,this);
        HomePlayerActivity.requestLiveList(WebPlayerActivity.this,"2");

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {


    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
