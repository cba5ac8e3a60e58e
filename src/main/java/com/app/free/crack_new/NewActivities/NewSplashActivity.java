package com.app.free.crack_new.NewActivities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.d;
import androidx.appcompat.app.e;

import com.a.a.a.n;
import com.a.a.a.o;
import com.a.a.p;
import com.a.a.u;
import com.app.free.crack.My_Activities.HomeActivityUtil;
import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.R;
import com.app.free.crack.config.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

public class NewSplashActivity extends e {

    String deviceId;

    static Context appContext;

    InterstitialAd interstitialAd;
    AdRequest adRequest;

    SharedPreferences prefs;

    private void saveToken(com.google.firebase.iid.a_2 task){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tk_firebase",task.a());
        editor.commit();
        System.out.println("tk_fb: "+task.a());
    }

    private void fetchServerConfig(){

        o.a(this).a(
                new n(1, "https://search.backend-server.example/pr1-0.php", new p.b<String>() {
                    @Override
                    public void a(String response) {
                        System.out.println("la respuesta es: "+response);
                        String[] s = response.split("#");

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("1", s[0]);
                        editor.putString("2", s[1]);
                        editor.putString("3", s[2]);
                        editor.putString("4", s[3]);
                        editor.putString("5", s[4]);
                        editor.commit();
                        startAfterAds(new Intent(NewSplashActivity.this, HomePlayerActivity.class));
                    }
                }, new p.a_2() {
                    @Override
                    public void a(u error) {
                        Log.e("Splash", "Error");
                        d.a_2 dialog = new d.a_2(NewSplashActivity.this);
                        dialog.b("No podemos conectarnos con el servidor.");
                        dialog.a(false);
                        dialog.a("reintentar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fetchServerConfig();
                            }
                        });
                        dialog.b("cerrar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        dialog.c();
                    }
                }) {
            @Override
            protected Map<String, String> l() {
                Map<String, String> params = new HashMap<>();
                params.put("did", deviceId);
                return params;
            }

        });

    }

    private void requestFirebaseToken(){

        try {
            FirebaseInstanceId.a().d().a(this,(task)-> {
                saveToken(task);
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void startAfterAds(Intent intent) {
        MobileAds.initialize(NewSplashActivity.appContext, PrefsHelper.getEncryptedPref("1", appContext));
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", appContext));
        // solo se continúa si el id del anuncio es uno de los esperados
        if(interstitialAd.getAdUnitId().equals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") || interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712") ){
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    startActivity(intent);
                    finish();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    if(i == 2){
                        HomeActivityUtil.showMessageDialog(NewSplashActivity.appContext,"Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                    }else{
                        if (i == 3){
                            startActivity(intent);
                            finish();
                        }else{
                            if (i == 1){
                                if(HomeActivityUtil.isTelevisionMode(appContext)){
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                HomeActivityUtil.showMessageDialog(NewSplashActivity.this,"Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
                            }
                        }
                    }
                }
                @Override
                public void onAdLoaded() {
                    if(interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                }
            });
        }else{
            HomeActivityUtil.showMessageDialog(this,"La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
        }
    }

    // una respuesta "0,<url>" abre BanActivity con esa url
    void checkBanStatus(){
        n stringRequest = new n(0, "https://search.backend-server.example/ban1-0", new p.b<String>() {
            @Override
            public void a(String response) {
                if(response.startsWith("0,")){
                    Intent intent =new Intent(NewSplashActivity.this, BanActivity.class);
                    intent.putExtra("url", response.split(",")[1]);
                    startActivity(intent);
                    finish();
                }else{
                    fetchServerConfig();
                }
            }
        }, new p.a_2() {
            @Override
            public void a(u error) {
                n stringRequest = new n(0, "https://pastebin.com/raw/examplePaste", new p.b<String>() {
                    @Override
                    public void a(String response) {
                        if(response.startsWith("0,")){
                            Intent intent =new Intent(NewSplashActivity.this, BanActivity.class);
                            intent.putExtra("url", response.split(",")[1]);
                            startActivity(intent);
                            finish();
                        }else{
                            fetchServerConfig();
                        }
                    }
                }, new p.a_2() {
                    @Override
                    public void a(u error) {

                    }
                });
                o.a(NewSplashActivity.this).a(stringRequest);
            }
        });
        o.a(this).a(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ImageView logo = (ImageView)findViewById(R.id.img_inicio);
        TextView txt_version = (TextView) findViewById(R.id.txt_version);

        txt_version.setText("V. "+ getString(R.string.version_app));

        Animation animation1 = new AlphaAnimation (0.0f, 1.0f);
        animation1.setDuration (800);
        animation1.setStartOffset (20);
        animation1.setRepeatMode (Animation.REVERSE);
        animation1.setRepeatCount (Animation.INFINITE);
        logo.startAnimation(animation1);

        deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        appContext = NewSplashActivity.this;

        requestFirebaseToken();
        checkBanStatus();

    }

    //abre la url recibida en los extras ("urlTo")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            String url = (String) this.getIntent().getExtras().get("urlTo");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            //y cierra la app si "closeApp" es "1"
            if (((String) this.getIntent().getExtras().get("closeApp")).equals("1")) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }

        } catch (Exception e) {
            System.out.println("No se pueden traer los datos");
            e.printStackTrace();
        }
    }
}
