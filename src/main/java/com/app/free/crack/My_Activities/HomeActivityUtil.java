/*
 * Home screen that requires a stored privacy-policy acceptance, registers the device with the
 * app's server and shows an interstitial ad before opening the player screen. onCreate reads the
 * incoming "ddd" extra and sets up the default preferences. It then triggers the policy dialog
 * when no "si" answer is stored and subscribes once to push topics. Each onResume posts the device
 * id, app version and an address lookup result to the server, and stores the "tk" response header
 * through saveToken. lanzarTv builds the next Intent and calls loadInterstitialAd, whose listener
 * forwards extraData as "abc" when the ad closes or when certain load errors occur.
 */
package com.app.free.crack.My_Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.free.crack.R;
import com.app.free.crack.adapter.NetworkHelper;
import com.app.free.crack.config.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class HomeActivityUtil extends AppCompatActivity {
    /**
     * Holds this activity once onCreate runs; the resume thread and the ad listener use it for the
     * request queue, the address lookup and the message dialogs.
     */
    Context context;
    /**
     * Value of the "ddd" extra from the launching intent, passed on unchanged as the "abc" extra
     * of the player intent.
     */
    String extraData;
    InterstitialAd interstitialAd;
    ProgressBar loadingBar;
    /**
     * Built by lanzarTv and read only inside the ad listener callbacks, so loadInterstitialAd
     * depends on lanzarTv having set it first.
     */
    Intent nextIntent;
    /**
     * Default SharedPreferences, assigned in onCreate; saveToken, acceptPolicy, isPolicyAccepted
     * and subscribeToNotifications all dereference it and would throw if called earlier.
     */
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    /**
     * Set to true when the lstk.php request gets a successful response.
     */
    private boolean serverRegistered;
    /**
     * ANDROID_ID from Settings.Secure, read in onCreate and read again on every resume just before
     * it is posted as "did".
     */
    String deviceId;

    /**
     * Points to the dialog built by the latest unirme call; each call replaces the reference with
     * a new dialog.
     */
    Dialog joinDialog;

    /**
     * Shows a one-button alert with the given text; the button listener is empty, so pressing it
     * only dismisses the dialog. On API 21 and newer the Material alert theme is applied.
     */
    public static void showMessageDialog(Context context, String message) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * Returns true only when the UI mode manager reports television mode; the ad listener uses it
     * to decide whether an invalid-request error still lets the user continue.
     */
    public static boolean isTelevisionMode(Context context) {
        UiModeManager uiManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }


    /**
     * setCancelable(false) blocks back and outside taps, so the user must pick Aceptar, which
     * stores acceptance, or Declinar, which closes this screen.
     */
    private void showPrivacyPolicy() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Política de Privacidad");

        builder.setMessage("La presente Política de Privacidad establece los términos en que Vista Plus usa" +
                " y protege la información que es proporcionada por sus usuarios al momento de" +
                " utilizar su aplicación. Estamos comprometidos con la seguridad de los datos de" +
                " nuestros usuarios. Cuando le pedimos llenar los campos de información personal" +
                " con la cual usted pueda ser identificado, lo hacemos asegurando que sólo se" +
                " empleará de acuerdo con los términos de este documento. Sin embargo esta Política de Privacidad" +
                " puede cambiar con el tiempo o ser actualizada por lo que le recomendamos y enfatizamos" +
                " revisar continuamente esta página para asegurarse que está de acuerdo con dichos cambios.\n" +
                "\n" +
                "1. Información que es recogida\n" +
                "\n" +
                "Nuestro aplicación podrá recoger información personal por ejemplo: Nombre,  información" +
                " de contacto como  su dirección de correo electrónico.\n" +
                "\n" +
                "2. Uso de la información recogida\n" +
                "\n" +
                "Nuestra aplicación emplea la información con el fin de proporcionar el mejor servicio posible," +
                " particularmente para mantener la comunicación con nuestros usuarios, y mejorar nuestros" +
                " productos y servicios.  Es posible que sean enviados correos electrónicos a través de nuestro sitio" +
                " con respuesta a sus solicitudes, nuevos productos y otra información publicitaria que consideremos relevante para usted" +
                " o que pueda brindarle algún beneficio, estos correos electrónicos serán enviados a la dirección que usted proporcione" +
                " y podrán ser cancelados en cualquier momento.\n" +
                "\n" +
                "Vista Plus está altamente comprometido para cumplir con el compromiso de mantener su información segura." +
                " Usamos los sistemas más avanzados y los actualizamos constantemente para asegurarnos que no exista ningún acceso no autorizado.\n" +
                "\n" +
                "3. Herramientas de Terceros\n" +
                "\n" +
                "Esta aplicación usa herramientas de terceros que pudieran ser de su interés. Como lo son Firebase" +
                " y AdMob, y no somos responsables de los términos o privacidad ni de la protección de sus datos" +
                " en esos terceros. Dichas herramientas están sujetas a sus propias políticas de privacidad por lo cual" +
                " es recomendable que los consulte para confirmar que usted está de acuerdo con estas.\n" +
                "\n" +
                "4. Control de su información personal\n" +
                "\n" +
                "Vista Plus no venderá, cederá ni distribuirá la información personal que es recopilada sin su consentimiento.\n" +
                "\n" +
                "Vista Plus Se reserva el derecho de cambiar los términos de la presente Política de Privacidad" +
                " en cualquier momento.");
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                acceptPolicy();

            }
        });

        builder.setNegativeButton("Declinar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                declinePolicy();
            }
        });

        builder.show();
    }

    /**
     * Sends a GET to the given URL, treats the whole response body as a URI and opens it with
     * ACTION_VIEW; errors are dropped without feedback. Each call creates its own request queue.
     */
    public void openUrl(String url) {
        // El servidor responde con el enlace que se abre en el navegador
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                HomeActivityUtil.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(response)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }));
    }

    /**
     * commit() writes synchronously on the calling thread; here it is called from Volley's worker
     * thread inside parseNetworkResponse.
     */
    public void saveToken(String token) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tk", token);
        editor.commit();
    }


    /**
     * Stores "si" under "POLITICA"; isPolicyAccepted compares against exactly this key and value,
     * so the two must change together.
     */
    public void acceptPolicy() {

        //guardar la respuesta en SharedPreferences.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("POLITICA", "si");
        editor.commit();
    }

    /**
     * Only shows the loading bar and prepares the player intent; the navigation itself happens
     * later, in the ad listener callbacks.
     */
    public void lanzarTv(View view) {
        loadingBar.setVisibility(View.VISIBLE);
        nextIntent = new Intent(this, HomePlayerActivity.class);
        loadInterstitialAd();
    }


    /**
     * Closing the home screen on decline means the rest of the screen can't be reached without
     * accepting.
     */
    public void declinePolicy() {

        finish();
    }

    public boolean isPolicyAccepted() {

        // The "no" default makes a first launch, with no key stored, count as not accepted, as
        // does any stored value other than "si".
        String politica = prefs.getString("POLITICA", "no");

        if (politica.equals("si")) {

            return true;

        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        progressDialog = new ProgressDialog(this);

        this.context = this;

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        loadingBar = findViewById(R.id.loading);
        loadingBar.setVisibility(ProgressBar.INVISIBLE);
        //Inicializacion del SDK Publicidad AdMob
        MobileAds.initialize(this, PrefsHelper.getEncryptedPref("1", this));
        System.out.println("ID APP: " + PrefsHelper.getEncryptedPref("1", this));
        // Must be assigned before the policy thread and subscribeToNotifications below, since both
        // read it.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Intent extra = getIntent();

        // getExtras() returns null when the launching intent carries no extras, so this line needs
        // callers to pass a bundle; a bundle without "ddd" just leaves extraData null.
        this.extraData = extra.getExtras().getString("ddd");

        // The no-argument Handler binds to the looper of the thread creating it, here the main
        // thread, so showPrivacyPolicy runs on the UI thread even though the message comes from
        // the worker thread; any message triggers it.
        Handler handler = new Handler() {

            @Override

            public void handleMessage(Message msg) {

                showPrivacyPolicy();

            }

        };

        // Reads the stored answer off the main thread and posts a message only when the policy is
        // not yet accepted.
        new Thread(new Runnable() {

            public void run() {

                if (!isPolicyAccepted()) {

                    handler.sendEmptyMessage(0);

                }

            }

        }).start();

        subscribeToNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the loading bar left visible by lanzarTv or the join buttons when the user comes
        // back to this screen.
        loadingBar.setVisibility(View.INVISIBLE);
        // fetchUrlContent returns its result directly, so it finishes before the request is built;
        // running this on a new thread keeps that wait off the UI thread.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                deviceId = Settings.Secure.getString(HomeActivityUtil.this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                final String ipAddress = NetworkHelper.fetchUrlContent("https://checkip.amazonaws.com/", context);
                // The path is appended by plain concatenation with no separator, so the urlServer
                // resource has to end with one.
                StringRequest request = new StringRequest(Request.Method.POST, HomeActivityUtil.this.getString(R.string.urlServer) + "lstk.php", new Response.Listener<String>() {
                    public void onResponse(String response) {
                        HomeActivityUtil.this.serverRegistered = true;
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                    }
                }) {
                    // El token llega en la cabecera "tk" de la respuesta
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {

                        // Volley calls this on its worker thread for each successful response,
                        // before the listener runs; a response without a "tk" header gives null
                        // from the header map.
                        saveToken(response.headers.get("tk"));

                        return super.parseNetworkResponse(response);
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("ipv", ipAddress);
                        params.put("ver", getString(R.string.version_app));
                        params.put("did", deviceId);
                        return params;
                    }
                };
                // A new request queue is created on each resume.
                Volley.newRequestQueue(HomeActivityUtil.this.context).add(request);
            }
        });
        thread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cierra la app si el nombre del paquete fue cambiado
        if (!getPackageName().equals("com.app.free.crack")) {

            // onCreate has already run by this point, so the policy check and topic subscription
            // started there happen before this exit.
            finish();
        }
    }

    /**
     * Runs only while "notificaciones" is 0, the default on first launch. The flag is set to 1 as
     * soon as both subscriptions are started, not when they complete.
     */
    public void subscribeToNotifications() {
        if (this.prefs.getInt("notificaciones", 0) == 0) {

            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                    task.isSuccessful();
                }
            });
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("eventos").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {

                    task.isSuccessful();
                }
            });

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("noteventos", 1);
            editor.putInt("notificaciones", 1);
            editor.commit();
        }
    }

    /**
     * Creates a new ad object on every call, sets its unit ID from the value PrefsHelper returns
     * for key "2" and starts loading. The listener is attached only when that ID equals one of the
     * two fixed strings; otherwise the modified-app message is shown and no navigation callback
     * exists.
     */
    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", this));
        System.out.println("ID Inter: " + PrefsHelper.getEncryptedPref("2", this));
        this.interstitialAd.loadAd(adRequest);
        // Solo continúa si el ID del anuncio es uno de los esperados
        if (this.interstitialAd.getAdUnitId().equals("ca-app-pub-0000000000000000/0000000000")
                || this.interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712")) {
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (loadingBar != null) {
                        loadingBar.setVisibility(ProgressBar.INVISIBLE);
                    }
                    // Navigation after a shown ad happens only here, once the user closes it.
                    nextIntent.putExtra("abc", extraData);
                    HomeActivityUtil.this.startActivity(nextIntent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Network error: hide the bar, show the connection message and stay. No fill:
                    // open the player at once. Invalid request: open the player only on a
                    // television, otherwise nothing visible happens. Any other code: show the Play
                    // Services message. For example, ERROR_CODE_INVALID_REQUEST on a phone leaves
                    // the user on this screen with no dialog.
                    if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        if (loadingBar != null) {
                            loadingBar.setVisibility(ProgressBar.INVISIBLE);
                        }
                        showMessageDialog(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        nextIntent.putExtra("abc", extraData);
                        startActivity(nextIntent);
                    } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                        if (isTelevisionMode(context)) {
                            nextIntent.putExtra("abc", extraData);
                            startActivity(nextIntent);
                        }
                    } else {
                        showMessageDialog(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
                    }
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown only if it reports loaded; the bar is hidden while it plays
                    // and onAdClosed continues from there.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        loadingBar.setVisibility(ProgressBar.INVISIBLE);
                    }
                }
            });
            return;
        }
        showMessageDialog(this, "La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
    }

    /**
     * Builds a title-less dialog from R.layout.unirse. The window background is made transparent
     * so only the layout's own drawing is visible.
     */
    public void unirme(View view){
        joinDialog = new Dialog(this);
        joinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.unirse,null);
        joinDialog.setContentView(dialogView);
        joinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        joinDialog.show();

    }

    /**
     * openUrl only queues the request, so the bar is hidden again within this same call, before
     * the server answers. The server reply for "grupofacebook" is the link that gets opened.
     */
    public void unirseFacebook(View view){
        loadingBar.setVisibility(View.VISIBLE);
        openUrl(this.getString(R.string.urlServer) + "grupofacebook");
        if(loadingBar != null){
            loadingBar.setVisibility(ProgressBar.INVISIBLE);
        }
    }
    /**
     * Same flow as unirseFacebook, with "grupotelegram" appended to urlServer to ask the server
     * for the link to open.
     */
    public void unirseTelegram(View view){
        loadingBar.setVisibility(View.VISIBLE);
        openUrl(this.getString(R.string.urlServer) + "grupotelegram");
        if(loadingBar != null){
            loadingBar.setVisibility(ProgressBar.INVISIBLE);
        }
    }
}
