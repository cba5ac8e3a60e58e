/*
 * Lists scheduled sports events. onCreate sets up casting, starts a background public-IP lookup,
 * loads a logo, and shows an interstitial ad when the "publi" extra is present. It then calls
 * loadEvents, which POSTs the stored "tk" token to the server at serverUrls[retryCount]. Volley
 * delivers the reply to this activity's own onResponse, which puts the "eventosDeportivos" array
 * into a RecyclerView, or to onErrorResponse, which moves to the next server until all three have
 * failed. The cast state listener is removed in onPause and added back in onResume, and it reveals
 * the cast menu item once onCreateOptionsMenu has created it.
 */
package com.app.free.crack.My_Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.free.crack.R;
import com.app.free.crack.adapter.EventAdapter;
import com.app.free.crack.adapter.NetworkHelper;
import com.app.free.crack.config.DialogHelper;
import com.app.free.crack.config.PrefsHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener<JSONObject>
{

    /**
     * Index into serverUrls for the next request. It starts at 0 and only grows, so it also counts
     * failed attempts.
     */
    int retryCount;
    private JsonObjectRequest eventRequest;
    private RequestQueue requestQueue;
    private ArrayList<ScheduleEntry> events;
    private ImageView logoView, floatingView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private MenuItem mediaRouteItem;
    private String ipAddress;
    private CastContext castContext;
    private com.google.android.gms.cast.framework.CastStateListener castListener;
    private IntroductoryOverlay overlay;
    /**
     * Static, so it outlives this activity instance. Each onCreate that gets this far replaces it.
     */
    public static com.google.android.exoplayer2.ext.cast.CastPlayer castPlayer;
    InterstitialAd interstitialAd;
    /**
     * Tried in order, one per attempt. The first request uses index 0, and each error moves to the
     * next entry.
     */
    private String[] serverUrls = {"https://search.events.example/d",
            "https://search01.events.example/d",
            "https://search02.events.example/d"};

    /**
     * The token comes from default shared preferences under "tk", or "-" when absent, and is sent
     * as the JSON body {"tk": token}. retryCount must be below 3 here, and onErrorResponse checks
     * that before calling again.
     */
    private void loadEvents() {
        HashMap<String, String> params = new HashMap<>();
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString("tk", "-");
        params.put("tk", token);
        JSONObject jsonObject = new JSONObject(params);

        String url = serverUrls[retryCount] + "/ss_ListarEventV2.php";

        eventRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, this, this);
        requestQueue.add(eventRequest);
    }
    /**
     * Any earlier overlay is removed before a new one is built. The build is posted to a Handler
     * on the current looper, so it runs after the current callback returns. Nothing is shown while
     * the cast item is missing or hidden.
     */
    private void showCastOverlay()
    {
        if (overlay != null) {
            overlay.remove();
        }
        if (mediaRouteItem != null && mediaRouteItem.isVisible())
        {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    overlay = new IntroductoryOverlay.Builder(EventActivity.this, mediaRouteItem)
                            .setTitleText(R.string.overlay_text)
                            .setSingleTime()
                            .setOnOverlayDismissedListener(new IntroductoryOverlay.OnOverlayDismissedListener() {
                                @Override
                                public void onOverlayDismissed() {
                                    // Clearing the field lets the next call skip remove for an
                                    // overlay already dismissed.
                                    overlay = null;
                                }
                            })
                            .build();
                    overlay.show();
                }
            });
        }
    }
    /**
     * Initialises the ads SDK with the app id that PrefsHelper reads under key "1", then loads an
     * interstitial with the unit id read under key "2". The listener, which shows the ad as soon
     * as it loads, is attached only when the unit id equals one of the two literals below. For any
     * other id, a dialog says the app was modified and no listener is set.
     */
    public void loadAds(final Context context) {
        final AdRequest request;
        // The context is cast to Activity here, so loadAds needs an Activity.
        MobileAds.initialize(this, PrefsHelper.getEncryptedPref("1", (Activity) context));
        request = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", this));
        interstitialAd.loadAd(request);
        // The id is read back with getAdUnitId, so this check compares the value set two lines up.
        if (interstitialAd.getAdUnitId().equals("ca-app-pub-0000000000000000/0000000000") ||
                interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712"))
        {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    String message;
                    // NO_FILL and INVALID_REQUEST are silent. A network error gets the
                    // connectivity dialog, and every other code gets the dialog asking to update
                    // Google Play services.
                    switch (i) {
                        case AdRequest.ERROR_CODE_NETWORK_ERROR:
                            message = "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.";
                            HomeActivityUtil.showMessageDialog(context,message);
                            break;
                        case AdRequest.ERROR_CODE_NO_FILL:
                        case AdRequest.ERROR_CODE_INVALID_REQUEST:
                            break;
                        default:
                            message = "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos";
                            HomeActivityUtil.showMessageDialog(context,message);
                            break;
                    }
                }

                @Override
                public void onAdLoaded() {
                    // show is called only when the ad reports itself loaded.
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                }
            });
        }
        else
        {
            HomeActivityUtil.showMessageDialog(context,"La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
        }
    }
    @Override
    public void onErrorResponse(VolleyError error)
    {
        System.out.println("error de eventos: "+error.getMessage());
        // Example: with retryCount 0, a first failure sets it to 1 and retries serverUrls[1]. A
        // failure there sets it to 2 and tries serverUrls[2]. A third failure sets it to 3, which
        // stops the retries and shows the empty-list text.
        retryCount++;
        if (retryCount<3) {
            loadEvents();
        }
        else
        {
            progressBar.setVisibility(View.INVISIBLE);
            emptyView.setText("No hay eventos programados");
        }
    }
    @Override
    public void onResponse(JSONObject response)
    {
        // optJSONArray returns null when the key is missing or is not an array. length then
        // throws, and the catch shows the error dialog and the empty-list text.
        JSONArray jsonArray = response.optJSONArray("eventosDeportivos");
        try
        {

            // The RecyclerView gets a new adapter over the growing list on every pass, so after
            // the loop it shows all the parsed entries.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                System.out.println("entro a response con: "+jsonArray.length());
                final ScheduleEntry entry = new ScheduleEntry();
                JSONObject jo = jsonArray.getJSONObject(i);
                // optString gives "" for a missing key, so a partial event object still becomes an
                // entry.
                entry.setHomeTeam(jo.optString("local"));
                entry.setHomeLogo(jo.optString("logol"));
                entry.setAwayTeam(jo.optString("visita"));
                entry.setAwayLogo(jo.optString("logov"));
                entry.setDate(jo.optString("fecha_ed"));
                entry.setTime(jo.optString("hora_ed"));
                entry.setEventId(jo.optString("id_ed"));
                entry.setDescription(jo.optString("fase_ed"));
                entry.setChannelId(jo.optString("idcanal_ed"));
                entry.setReferenceUrl(jo.optString("urlref_ed"));
                entry.setCover(jo.optString("fondo_deporte"));
                entry.setHomeScore(jo.optString("resultHome"));
                entry.setAwayScore(jo.optString("resultAway"));
                entry.setStatus(jo.optString("status"));
                entry.setMinute(jo.optString("minute"));
                entry.setCountryFlag(jo.optString("ba_pais"));
                entry.setCountry(jo.optString("pais"));
                entry.setOdds(jo.optString("ods"));
                events.add(entry);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(llm);
                recyclerView.setAdapter(new EventAdapter(EventActivity.this, events));

                progressBar.setVisibility(View.INVISIBLE);
            }
            // An empty array never enters the loop, so the spinner is hidden here instead.
            if (jsonArray.length() == 0)
            {
                progressBar.setVisibility(View.INVISIBLE);
                emptyView.setText("No hay eventos programados");
            }
        }
        catch (Exception e)
        {
            System.out.println("La excepcion es: " + e.getMessage());
            // A JSONException from getJSONObject, or any other exception while filling the list,
            // ends the parse. Entries already added stay in events.
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showDialog(this, "Error!", "No se puede procesar la consulta.");
            progressBar.setVisibility(View.INVISIBLE);
            emptyView.setText("No hay eventos programados");
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventos);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.eventos);
        try
        {
            // Shows the cast item and the intro overlay while any cast device state other than
            // NO_DEVICES_AVAILABLE is reported, and hides the item when there are none.
            castListener = new com.google.android.gms.cast.framework.CastStateListener()
            {
                @Override
                public void onCastStateChanged(int state) {
                    // mediaRouteItem is null until the menu is created
                    if (state != CastState.NO_DEVICES_AVAILABLE) {
                        if (mediaRouteItem != null && !mediaRouteItem.isVisible()) {
                            mediaRouteItem.setVisible(true);
                        }
                        // showCastOverlay checks the item's visibility itself, so calling it
                        // before the menu exists does nothing.
                        showCastOverlay();
                    } else if (mediaRouteItem != null) {
                        mediaRouteItem.setVisible(false);
                    }
                }
            };
            // Any exception here leaves castContext or castPlayer unset. onPause and onResume
            // catch and log what that causes.
            castContext = CastContext.getSharedInstance(this);
            castContext
                    .addCastStateListener(castListener);
            castPlayer = new com.google.android.exoplayer2.ext.cast.CastPlayer(castContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        emptyView = findViewById(R.id.sineventos);
        logoView = findViewById(R.id.img);
        floatingView = findViewById(R.id.flotante);
        progressBar = findViewById(R.id.pb);
        progressBar.setVisibility(View.VISIBLE);
        // The result lands in ipAddress whenever the thread finishes, and nothing here waits for
        // it.
        new Thread(() -> ipAddress = NetworkHelper.fetchUrlContent("https://checkip.amazonaws.com/",this)).start();
        String imageUrl = getString(R.string.urlServer) + "img-app/logo.png";
        System.out.println("la ruta de imagen es: "+imageUrl);
        // The server logo loads into floatingView. Only after it succeeds does the bundled gif2
        // animation load into logoView, so a failed logo also leaves logoView without the GIF.
        Glide.with(this).load(imageUrl)
                .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                     String model,
                                     Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target,
                                     boolean isFirstResource,
                                     boolean isFromMemoryCache) {
                        Log.i("Glide", "Carga de imagen sin problemas!!!");
                        Glide.with(getApplicationContext())
                                .load(Integer.valueOf(R.drawable.gif2))
                                .asGif()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(logoView);
                        // Returning false lets Glide set the resource on the target itself.
                        return false;
                    }
                    @Override
                    public boolean onException(Exception e, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        Log.e("Glide", "Error Cargando imagen!!! ", e);
                        return false;
                    }
                }).fitCenter().into(floatingView);
        // Ads load only when the launching intent carries a "publi" string extra, whatever its
        // value.
        if (getIntent().getStringExtra("publi")!=null)
        {
            System.out.println("llegaron extras");
            loadAds(this);
        }
        // events and requestQueue are created before loadEvents because it and the Volley
        // callbacks use both.
        events = new ArrayList<>();
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        loadEvents();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.eventos_menu, menu);

        // The returned menu item is stored so the cast listener can toggle it and showCastOverlay
        // can anchor to it.
        mediaRouteItem = com.google.android.gms.cast.framework.CastButtonFactory.setUpMediaRouteButton(
                getApplicationContext(), menu, R.id.media_route_menu_item_2);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home id belongs to the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onPause()
    {
        try
        {
            // If castContext was never set, this throws and the exception is only logged.
            castContext.removeCastStateListener(castListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onPause();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // Re-registers the listener removed in onPause, so cast state changes are handled only
            // while the activity is in the foreground.
            castContext
                    .addCastStateListener(castListener);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
