/*
 * Runs the main screen: a navigation drawer whose items swap fragments into the content frame or
 * start other screens, plus a toolbar with a cast button. onCreate builds a Volley queue with one
 * network thread and enqueues device registration and then the main config request. Registration
 * stores a token "tk" from its response headers in the default preferences, and the config and
 * score requests send that token. The config answer sets mainUrl, infoUrl and streamUrl, shows the
 * live item and opens the browser fragment. Preferences also hold the privacy-policy answer, the
 * topic-subscription flags and the "act" value that keeps the VOD items hidden unless it is "1".
 */
package com.app.free.crack.My_Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.free.crack.R;
import com.app.free.crack.adapter.NetworkHelper;
import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack.fragments.EventListFragment;
import com.app.free.crack.fragments.FavoritesFragment;
import com.app.free.crack.fragments.InfoFragment;
import com.app.free.crack.fragments.IptvListsFragment;
import com.app.free.crack.fragments.LiveChannelsFragment;
import com.app.free.crack.fragments.NotificationsFragment;
import com.app.free.crack.fragments.RankingFragment;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HomePlayerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {




    /**
     * Holds Settings.Secure.ANDROID_ID, read in onCreate and sent as "did" by registerDevice.
     */
    String deviceId;

    /**
     * Static, so it is read by class name and outlives this instance; it is null until a config
     * answer with four fields arrives, and it holds that answer's fourth field.
     */
    public static String streamUrl;
    private IntroductoryOverlay introOverlay;
    /**
     * These start as the text "null", so registration still sends a value for each if reading the
     * Build fields throws.
     */
    private String manufacturer = "null", model ="null", osVersion = "null";
    TextView scoreText;
    /**
     * Static and replaced each time onCreate runs; it stays as it was (null on first run) if the
     * cast context cannot be obtained.
     */
    public static CastPlayer castPlayer;
    private CastContext castContext;
    /**
     * Is false until the first fragment is committed, so only later fragments join the back stack;
     * it is saved as "sw" so a recreated activity keeps that rule.
     */
    boolean hasFragment;
    /**
     * Is set in onCreateOptionsMenu and is null before that, which is why the cast callbacks check
     * it.
     */
    private MenuItem mediaRouteItem;
    private CastStateListener sessionListener;
    /**
     * Both come from the config answer and stay null until it arrives; they are saved and restored
     * with the instance state.
     */
    String mainUrl, infoUrl;
    SharedPreferences prefs;
    /**
     * This is the drawer's menu, not the toolbar's options menu.
     */
    Menu menu;
    /**
     * Created in onCreate with one network thread and stopped in onDestroy; the instance methods
     * here all add to it.
     */
    private RequestQueue requestQueue;

    /**
     * Takes a menu item id. The contact, community and share items start something else and leave
     * fragment null, so no transaction runs, while an unknown id does nothing; the drawer is
     * closed in every case.
     */
    private void navigateTo(int position) {
        Fragment fragment = null;
        Bundle args;

        switch (position) {
            case R.id.nav_browser:
                args = new Bundle();
                // If the config has not answered yet, mainUrl is still null and that null is what
                // the fragment receives under "url".
                args.putString("url", mainUrl);
                fragment = new EventListFragment();
                fragment.setArguments(args);
                break;
            case R.id.nav_iptv:
                fragment = new IptvListsFragment();
                break;
            case R.id.nav_ranking:
                fragment = new RankingFragment();
                break;
            case R.id.nav_notificaciones:
                fragment = new NotificationsFragment();
                break;
            case R.id.nav_live:
                fragment = new LiveChannelsFragment();
                break;
            case R.id.nav_contacto:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.nav_favoritos:
                fragment = new FavoritesFragment();
                break;
            case R.id.nav_info:
                args = new Bundle();
                args.putString("url", infoUrl);
                fragment = new InfoFragment();
                fragment.setArguments(args);
                break;
            case R.id.nav_join_comunity:
                openTelegramGroup();
                break;
            case R.id.nav_share:
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/html");
                // The store link is built from the running package name.
                String textShare = "Quiero compartir contigo la mejor app, pruébala, no te arrepentirás. https://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, textShare);
                startActivity(Intent.createChooser(sendIntent, "Compartir vía"));
                break;

        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // replace removes whatever fragment the content frame holds before adding the new one.
            transaction.replace(R.id.content_frame, fragment);

            // The first fragment is not added to the back stack
            if (hasFragment) {
                // Later fragments go on the back stack so Back returns to the previous one; Back
                // from the first finds an empty stack, and onBackPressed asks to exit instead of
                // clearing the frame.
                transaction.addToBackStack(null);
            } else {
                hasFragment = true;
            }
            transaction.commit();
        }


        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
    }


    /**
     * Fetches a link from the server and opens it with ACTION_VIEW; an empty body or a request
     * error shows the same error toast. It goes through the shared single-thread queue, so it
     * waits behind any request already queued.
     */
    private void openTelegramGroup() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://api.streamhost.example/grupotelegram",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("la respuesta es: "+response);
                        if (!response.isEmpty()){
                                // startActivity throws ActivityNotFoundException if no installed
                                // app can handle the returned URI.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response)));
                        }else
                            Toast.makeText(HomePlayerActivity.this,"Ocurrió un error",Toast.LENGTH_LONG).show();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("no se pudo conectar: "+error.getMessage());
                        Toast.makeText(HomePlayerActivity.this,"Ocurrió un error",Toast.LENGTH_LONG).show();
                    }
                });

        requestQueue.add(stringRequest);
    }


    /**
     * Button roles differ from their labels: the positive button reads "NO" and only dismisses,
     * and the negative button reads "SI" and finishes the activity.
     */
    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomePlayerActivity.this);
        builder.setMessage("¿Deseas salir de la app?");
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.setNegativeButton("SI", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });

        builder.show();
    }






    /**
     * Shown from onCreate only when isPolicyAccepted is false; the requests already queued there
     * keep running while the dialog is open.
     */
    private void showPrivacyPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomePlayerActivity.this);
        builder.setTitle("Política de Privacidad");
        builder.setMessage("La presente Política de Privacidad establece los términos en que Free Crack usa y protege la información que es proporcionada por sus usuarios al momento de utilizar su aplicación. " +
                "Estamos comprometidos con la seguridad de los datos de nuestros usuarios. Cuando le pedimos llenar los campos de información personal con la cual usted pueda ser identificado, lo hacemos asegurando que sólo se empleará de acuerdo con los términos de este documento. Sin embargo esta Política de Privacidad puede cambiar con el tiempo o ser actualizada por lo que le recomendamos y enfatizamos revisar continuamente esta página para asegurarse que está de acuerdo con dichos cambios.\n" +
                "\n" +
                "1. Información que es recogida\n" +
                "\n" +
                "Nuestro aplicación podrá recoger información personal por ejemplo: Nombre,  información de contacto como  su dirección de correo electrónico.\n" +
                "\n" +
                "2. Uso de la información recogida\n" +
                "\n" +
                "Nuestra aplicación emplea la información con el fin de proporcionar el mejor servicio posible, particularmente para mantener la comunicación con nuestros usuarios, y mejorar nuestros productos y servicios.  Es posible que sean enviados correos electrónicos a través de nuestro sitio con respuesta a sus solicitudes, nuevos productos y otra información publicitaria que consideremos relevante para usted o que pueda brindarle algún beneficio, estos correos electrónicos serán enviados a la dirección que usted proporcione y podrán ser cancelados en cualquier momento.\n" +
                "\n" +
                "Free Crack está altamente comprometido para cumplir con el compromiso de mantener su información segura. Usamos los sistemas más avanzados y los actualizamos constantemente para asegurarnos que no exista ningún acceso no autorizado.\n" +
                "\n" +
                "3. Herramientas de Terceros\n" +
                "\n" +
                "Esta aplicación usa herramientas de terceros que pudieran ser de su interés. Como lo son Firebase y AdMob, y no somos responsables de los términos o privacidad ni de la protección de sus datos en esos terceros. Dichas herramientas están sujetas a sus propias políticas de privacidad por lo cual es recomendable que los consulte para confirmar que usted está de acuerdo con estas.\n" +
                "\n" +
                "4. Control de su información personal\n" +
                "\n" +
                "Free Crack no venderá, cederá ni distribuirá la información personal que es recopilada sin su consentimiento.\n" +
                "\n" +
                "Free Crack Se reserva el derecho de cambiar los términos de la presente Política de Privacidad en cualquier momento.");
        // Not cancelable, so Back or a touch outside cannot dismiss it; the user must choose one
        // of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Stores the acceptance and, if no config answer has arrived yet, requests it
                // again.
                acceptPrivacyPolicy();
            }
        });
        builder.setNegativeButton("Declinar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Toast.makeText(HomePlayerActivity.this,"Debes aceptar la política para usar la app",Toast.LENGTH_LONG).show();
                // Nothing is stored on decline, so the dialog appears again on the next launch.
                finish();
            }
        });

        builder.show();
    }


    /**
     * A score of exactly 0 gives red text with a sad face, and any other value, negative included,
     * gives green text with a grin. It is called from onCreate after scoreText is found and again
     * from every onResume.
     */
    private void updateScoreText() {
        if (scoreText != null) {
            int score = PrefsHelper.getScore(HomePlayerActivity.this);
            if (score == 0) {
                scoreText.setTextColor(Color.parseColor("#b82506"));
                scoreText.setText("Tu Puntaje: " + score + " \uD83D\uDE1E");
            } else {
                scoreText.setTextColor(Color.parseColor("#14f908"));
                scoreText.setText("Tu Puntaje: " + score + " \uD83D\uDE01");
            }
        }
    }

    /**
     * Hides the three VOD items at startup; applyMenuFlags may show them later, and then
     * applyVodAccess decides again.
     */
    private void hideVodItems() {
        menu.findItem(R.id.nav_vod).setVisible(false);
        menu.findItem(R.id.nav_series_vod).setVisible(false);
        menu.findItem(R.id.nav_adult).setVisible(false);
    }



    /**
     * A missing "act" key reads as "-", so the items are hidden unless the stored value is exactly
     * "1".
     */
    private void applyVodAccess() {
        String vodValue = prefs.getString("act", "-");
        if (!vodValue.equals("1")) {
            menu.findItem(R.id.nav_vod).setVisible(false);
            menu.findItem(R.id.nav_series_vod).setVisible(false);
            menu.findItem(R.id.nav_adult).setVisible(false);
        }
    }

    // Flags in the form "live-vod-series-adult", each "1" to show the item
    private void applyMenuFlags(String flagConfig) {
        // flagConfig must split into at least four parts, or indexing throws
        // ArrayIndexOutOfBoundsException; a "0" leaves an item as it is, since flags only ever
        // show. For example, "1-0-0-0" shows only the live item.
        String[] flags = flagConfig.split("-");
        if (flags[0].equals("1"))
            menu.findItem(R.id.nav_live).setVisible(true);
        if (flags[1].equals("1"))
            menu.findItem(R.id.nav_vod).setVisible(true);
        if (flags[2].equals("1"))
            menu.findItem(R.id.nav_series_vod).setVisible(true);
        if (flags[3].equals("1"))
            menu.findItem(R.id.nav_adult).setVisible(true);
        // Runs last so "act" overrides the flags: with "1-1-1-1" and "act" not "1", only the live
        // item ends up visible.
        applyVodAccess();
    }

    /**
     * Removes any overlay still on screen, then returns unless the cast button exists and is
     * visible.
     */
    private void showCastIntro() {
        if (introOverlay != null) {
            introOverlay.remove();
        }
        if (mediaRouteItem == null || !mediaRouteItem.isVisible()) {
            return;
        }
        // Posting defers building the overlay until the current message on the main thread has
        // been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                introOverlay = new IntroductoryOverlay.Builder(HomePlayerActivity.this, mediaRouteItem)
                        .setTitleText(R.string.overlay_text)
                        .setSingleTime()
                        .setOnOverlayDismissedListener(new IntroductoryOverlay.OnOverlayDismissedListener() {
                            @Override
                            public void onOverlayDismissed() {
                                // Cleared on dismissal so the next call does not try to remove an
                                // overlay that is already gone.
                                introOverlay = null;
                            }
                        })
                        .build();
                introOverlay.show();
            }
        });
    }

    /**
     * Called from parseNetworkResponse on the network thread. commit writes before it returns, so
     * with one network thread the token is stored before the next queued request's getParams reads
     * "tk".
     */
    public void saveToken(String tk) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tk", tk);
        editor.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Always returns true, so the selected item is shown as checked even when it only started
        // another screen.
        navigateTo(item.getItemId());
        return true;
    }

    /**
     * Runs only while "notificaciones" is 0, which is its value when absent, and subscribes to
     * four topics. The flags are written as soon as the subscriptions start, without waiting for
     * their results, so later launches skip this block whatever those results were.
     */
    public void subscribeToTopics() {
        if (prefs.getInt("notificaciones", 0) == 0) {
            FirebaseMessaging.getInstance().subscribeToTopic("all").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    task.isSuccessful();
                }
            });
            FirebaseMessaging.getInstance().subscribeToTopic("eventos").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    task.isSuccessful();
                }
            });
            FirebaseMessaging.getInstance().subscribeToTopic("peliculas").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    task.isSuccessful();
                }
            });
            FirebaseMessaging.getInstance().subscribeToTopic("series").addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    task.isSuccessful();
                }
            });
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("noteventos", 1);
            editor.putInt("notpeliculas", 1);
            editor.putInt("notseries", 1);
            editor.putInt("notificaciones", 1);
            editor.commit();
        }
    }

    public void acceptPrivacyPolicy() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("POLITICA", "si");
        editor.commit();
        // onCreate has already asked for the config; if its answer has not come, ask again in its
        // place, so that one answer opens the browser page
        if (mainUrl == null) {
            // Volley does not deliver the response of a cancelled request, even one already sent,
            // so the earlier config answer is dropped.
            requestQueue.cancelAll("config");
            loadMainConfig();
        }
    }

    /**
     * POSTs device details to the server. A reply that starts with "0" must carry a URL as its
     * second comma-separated field: for "0,x", BanPubActivity opens with "x" and this activity
     * finishes. Any other reply is only logged.
     */
    public void registerDevice() {

        String url = getString(R.string.urlServer) + "lstk.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("responde serv: " + response);
                        if (response.startsWith("0")) {
                            startActivity(new Intent(HomePlayerActivity.this, BanPubActivity.class).putExtra("url", response.split(",")[1]));
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {


            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The server sends the session token in the response headers
                String token = response.headers.get("tk");
                if (token != null)
                    saveToken(token);
                // The body is still parsed as usual, so onResponse receives it.
                return super.parseNetworkResponse(response);
            }

            @Override
            protected Map<String, String> getParams() {
                // This local shadows the field but returns the same default preferences.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomePlayerActivity.this);
                Map<String, String> params = new HashMap<String, String>();
                // read here, on the request's network thread
                params.put("ipv", NetworkHelper.fetchUrlContent("https://checkip.amazonaws.com/",HomePlayerActivity.this));
                params.put("ver", getString(R.string.version_app));
                params.put("did", deviceId);
                // Sends the text "null" when no "tk_firebase" value is stored.
                params.put("token_firebase", prefs.getString("tk_firebase","null"));
                params.put("fabricante", manufacturer);
                params.put("modelo", model);
                params.put("ver_so", osVersion);


                return params;
            }

        };

        requestQueue.add(stringRequest);
    }

    /**
     * Returns true only when "POLITICA" holds exactly "si"; a missing key reads as "no".
     */
    public boolean isPolicyAccepted() {
        if (prefs.getString("POLITICA", "no").equals("si")) {
            return true;
        } else {
            return false;

        }
    }

    /**
     * Static, and it builds a new queue from the given context on each call, so it runs apart from
     * the activity's queue and is not ordered after registration. It sends the stored "tk", or "-"
     * when absent, along with tipo, and ignores both the reply and any error.
     */
    public static void requestLiveList(Context context, String tipo){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.streamhost.example/d/ss_ListarLiveResult.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                params.put("tk", prefs.getString("tk", "-"));
                params.put("tipo", tipo);

                return params;
            }

        };

        Volley.newRequestQueue(context).add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it pops one fragment, or asks to exit when
        // the back stack is empty.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0)
                confirmExit();
            else
                getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_player);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle("Free Crack");
        // If the cast context cannot be obtained, the exception is logged and castContext,
        // sessionListener and castPlayer keep their earlier values, null on a first run; onPause
        // and onResume wrap their cast calls in try blocks for this case.
        try {
            castContext = CastContext.getSharedInstance(this);

        sessionListener = new CastStateListener() {
            @Override
            public void onCastStateChanged(int castState) {
                // mediaRouteItem is null until the options menu is created
                if (castState != CastState.NO_DEVICES_AVAILABLE) {
                    if (mediaRouteItem != null && !mediaRouteItem.isVisible()) {
                        mediaRouteItem.setVisible(true);
                    }
                    // showCastIntro itself returns early while the cast button is missing or
                    // hidden.
                    showCastIntro();
                } else if (mediaRouteItem != null) {
                    mediaRouteItem.setVisible(false);
                }

            }
        };
            castContext.addCastStateListener(sessionListener);

            castPlayer = new CastPlayer(castContext);
    } catch (Exception e) {e.printStackTrace();}



        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Must be set before registerDevice, subscribeToTopics and isPolicyAccepted below, which
        // all read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);
        TextView navUsername = (TextView) headerView.findViewById(R.id.name_app);
        // Shows the version string from resources in the drawer header.
        navUsername.setText("Free Crack V. "+getResources().getString(R.string.version_app));

        scoreText = (TextView) headerView.findViewById(R.id.score);
        scoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(HomePlayerActivity.this,"Mira los videos de apoyo para subir tu puntaje \uD83D\uDE01",Toast.LENGTH_LONG).show();
            }
        });

        // Must be assigned before hideVodItems runs and before any config answer reaches
        // applyMenuFlags.
        menu = navigationView.getMenu();

        hideVodItems();
        updateScoreText();
        try {
            manufacturer = Build.MANUFACTURER;

            model = Build.MODEL;

            osVersion = Build.VERSION.RELEASE;

        } catch (Exception ex) {
        ex.printStackTrace();
    }
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // One queue with one network thread: the registration saves its tk before the config
        // and score requests, queued after it, read it
        requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()), 1);
        // Without start, queued requests would never be sent.
        requestQueue.start();
        // Queued before loadMainConfig so the config request can send the token this call stores.
        registerDevice();
       loadMainConfig();
        subscribeToTopics();

       // Checked after the requests are queued, so they proceed while the dialog is open.
       if (!isPolicyAccepted())
            showPrivacyPolicy();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_player, menu);

         // Connects the menu item to the cast route chooser; cast callbacks that fire before this
         // point find mediaRouteItem null.
         CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu, R.id.media_route_menu_item_2);

        mediaRouteItem = menu.findItem(R.id.media_route_menu_item_2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests still waiting in it are not sent.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Paired with the add in onResume, so the listener is registered only while the activity
        // is in the foreground.
        try {castContext.removeCastStateListener(this.sessionListener);} catch (Exception e) { e.printStackTrace();}
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the values saved in onSaveInstanceState; the config request queued again in
            // onCreate can later overwrite the URLs and navigate once more.
            infoUrl = savedInstanceState.getString("urlinfo");
            mainUrl = savedInstanceState.getString("urlmain");
            hasFragment = savedInstanceState.getBoolean("sw");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            castContext.addCastStateListener(this.sessionListener);
        } catch (Exception e) {
            e.printStackTrace();        }
        // Clearing FLAG_NOT_TOUCHABLE lets the window receive touches again if that flag was set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        updateScoreText();
        // Sends the current score on every resume, using the shared queue.
        updateScore();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("urlinfo", infoUrl);
        outState.putString("urlmain", mainUrl);
        outState.putBoolean("sw", hasFragment);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        String packag = getPackageName();

        // Close the app when it runs under another package name
        if (!packag.equals("com.app.free.crack")) {
            // finish does not stop the rest of this method, and the check runs on every start.
            finish();

        }
    }


    /**
     * POSTs the stored "tk", or "-" when absent, and expects a comma-separated answer. For
     * "a,b,c,d", mainUrl becomes "a", infoUrl "b", streamUrl "d", and "c" is not read.
     */
    public void loadMainConfig() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.streamhost.example/ss_Main.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("el service responde: " + response);
                        // "mainUrl,infoUrl,flags,streamUrl"; anything shorter is an error text
                        if (response.split(",").length < 4)
                            return;
                        mainUrl = response.split(",")[0];
                        infoUrl = response.split(",")[1];
                        // The flag string is fixed, so the live item is shown and the VOD items
                        // keep whatever visibility they had, subject to "act".
                        applyMenuFlags("1-0-0-0");
                        streamUrl = response.split(",")[3];
                        // The first answer's fragment stays off the back stack; any later answer,
                        // such as one after the request is sent again, replaces the frame and goes
                        // on the stack.
                        navigateTo(R.id.nav_browser);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("no se pudo conectar: " + error.getMessage());
                    }
                }) {


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefsDefault = PreferenceManager.getDefaultSharedPreferences(HomePlayerActivity.this);
                params.put("tk", prefsDefault.getString("tk", "-"));
                return params;
            }

        };

        // The tag lets acceptPrivacyPolicy cancel this request by name.
        stringRequest.setTag("config");
        requestQueue.add(stringRequest);
    }

    /**
     * POSTs the token and the score; the reply is only logged.
     */
    public void updateScore() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.streamhost.example/d/ss_UpdateScore.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Correcto");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("no se pudo conectar: " + error.getMessage());
                    }
                }) {


            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(HomePlayerActivity.this);

               
                params.put("tk", prefs.getString("tk", "-"));
                // Uses the stored "score" int when present and falls back to PrefsHelper.getScore;
                // that fallback is evaluated on every call, since Java evaluates arguments first.
                params.put("score", String.valueOf(prefs.getInt("score", PrefsHelper.getScore(HomePlayerActivity.this))));
            
                return params;
            }

        };

        requestQueue.add(stringRequest);
    }
}
