/*
 * Splash screen that gates entry to HomePlayerActivity. onCreate starts a pulsing logo, reads the
 * ANDROID_ID, asks Firebase for an instance token and starts checkBanStatus. A ban check answer
 * beginning "0," sends the user to BanActivity; any other answer leads to fetchServerConfig, which
 * posts the device id, stores five '#'-separated values in the default preferences and then calls
 * startAfterAds. startAfterAds shows an interstitial ad and moves on to HomePlayerActivity only
 * when the ad is closed or certain load errors occur. onResume separately opens any link passed in
 * the "urlTo" extra.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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

public class NewSplashActivity extends AppCompatActivity {

    /**
     * ANDROID_ID, sent as the "did" POST parameter; onCreate assigns it before checkBanStatus, so
     * every config request carries it.
     */
    String deviceId;

    /**
     * Set to this activity in onCreate; used for ad setup, preference reads and dialogs inside the
     * ad callbacks.
     */
    Context appContext;

    /**
     * Both are rebuilt on every startAfterAds call.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    /**
     * Default shared preferences, assigned in onCreate before the token and network requests that
     * write to it are started.
     */
    SharedPreferences prefs;

    /**
     * commit writes synchronously, so the token is stored under "tk_firebase" before this callback
     * returns.
     */
    private void saveToken(com.google.firebase.iid.InstanceIdResult task){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tk_firebase",task.getToken());
        editor.commit();
        System.out.println("tk_fb: "+task.getToken());
    }

    /**
     * Each call builds a new Volley queue and posts the device id. On failure, a non-cancelable
     * dialog forces a choice: retry, which calls this method again, or close, which finishes the
     * splash.
     */
    private void fetchServerConfig(){

        Volley.newRequestQueue(this).add(
                new StringRequest(Request.Method.POST, "https://search.backend-server.example/pr1-0.php", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("la respuesta es: "+response);
                        // For a body "a#b#c#d#e", s[0]="a" is stored under "1" through s[4]="e"
                        // under "5"; pieces after the fifth are ignored. parseNetworkResponse
                        // below guarantees at least five pieces, so these indexes are in range.
                        String[] s = response.split("#");

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("1", s[0]);
                        editor.putString("2", s[1]);
                        editor.putString("3", s[2]);
                        editor.putString("4", s[3]);
                        editor.putString("5", s[4]);
                        editor.commit();
                        // commit has finished writing before the ad step starts.
                        startAfterAds(new Intent(NewSplashActivity.this, HomePlayerActivity.class));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Splash", "Error");
                        AlertDialog.Builder dialog = new AlertDialog.Builder(NewSplashActivity.this);
                        dialog.setMessage("No podemos conectarnos con el servidor.");
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("reintentar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                fetchServerConfig();
                            }
                        });
                        dialog.setNegativeButton("cerrar", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("did", deviceId);
                return params;
            }

            // fewer than five values (e.g. an error page) goes to the error listener
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                Response<String> parsed = super.parseNetworkResponse(response);
                // split drops trailing empty strings, so "a#b#c#d#" gives four pieces and is
                // routed to onErrorResponse rather than onResponse.
                return parsed.result.split("#").length < 5 ? Response.error(new ParseError()) : parsed;
            }

        });

    }

    /**
     * Runs in parallel with the ban check and nothing waits for it. Only the success listener is
     * attached; exceptions thrown while starting the request are printed and otherwise ignored.
     */
    private void requestFirebaseToken(){

        try {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this,(task)-> {
                saveToken(task);
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void startAfterAds(Intent intent) {
        // The ad SDK is initialised with the value read under key "1", and the unit id comes from
        // key "2".
        MobileAds.initialize(appContext, PrefsHelper.getEncryptedPref("1", appContext));
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", appContext));
        // solo se continúa si el id del anuncio es uno de los esperados
        if(interstitialAd.getAdUnitId().equals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX") || interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712") ){
            // If the id does not match, the else branch only shows a message, so the user stays on
            // the splash screen.
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Finishing after startActivity removes the splash from the back stack.
                    startActivity(intent);
                    finish();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR){
                        HomeActivityUtil.showMessageDialog(appContext,"Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                    }else{
                        if (errorCode == AdRequest.ERROR_CODE_NO_FILL){
                            startActivity(intent);
                            finish();
                        }else{
                            if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST){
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
                    // The ad is shown as soon as it finishes loading.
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
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://search.backend-server.example/ban1-0", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if(response.startsWith("0,")){
                    Intent intent =new Intent(NewSplashActivity.this, BanActivity.class);
                    intent.putExtra("url", response.split(",")[1]);
                    startActivity(intent);
                    finish();
                }else{
                    fetchServerConfig();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Fallback used only when the primary request fails. Its answers are handled
                // exactly like the primary's.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://pastebin.com/raw/examplePaste", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(response.startsWith("0,")){
                            Intent intent =new Intent(NewSplashActivity.this, BanActivity.class);
                            intent.putExtra("url", response.split(",")[1]);
                            startActivity(intent);
                            finish();
                        }else{
                            fetchServerConfig();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(NewSplashActivity.this);
                        dialog.setMessage("No podemos conectarnos con el servidor.");
                        dialog.setCancelable(false);
                        // Retry restarts the whole check from the primary address, not from the
                        // fallback.
                        dialog.setPositiveButton("reintentar", (d, which) -> checkBanStatus());
                        dialog.setNegativeButton("cerrar", (d, which) -> finish());
                        dialog.show();
                    }
                });
                Volley.newRequestQueue(NewSplashActivity.this).add(stringRequest);
            }
        });
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);

        // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        ImageView logo = (ImageView)findViewById(R.id.img_inicio);
        TextView txt_version = (TextView) findViewById(R.id.txt_version);

        txt_version.setText("V. "+ getString(R.string.version_app));

        // Fades from 0 to 1 over 800 ms and then reverses, with no end, giving a pulsing logo
        // until the activity is left.
        Animation animation1 = new AlphaAnimation (0.0f, 1.0f);
        animation1.setDuration (800);
        animation1.setStartOffset (20);
        animation1.setRepeatMode (Animation.REVERSE);
        animation1.setRepeatCount (Animation.INFINITE);
        logo.startAnimation(animation1);

        // Must be read before checkBanStatus so the later POST carries a value.
        deviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        appContext = NewSplashActivity.this;

        // Both calls are asynchronous; the token may arrive before or after the config, and the
        // flow does not depend on it.
        requestFirebaseToken();
        checkBanStatus();

    }

    //abre la url recibida en los extras ("urlTo")
    @Override
    protected void onResume() {
        // With no extras, getExtras() returns null and the resulting exception is caught and
        // logged, which is the normal path on a plain launch. Removing "urlTo" keeps the link from
        // reopening on the next resume. killProcess ends the whole app process, not just this
        // activity.
        super.onResume();
        try {
            String url = (String) this.getIntent().getExtras().get("urlTo");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            getIntent().removeExtra("urlTo");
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
