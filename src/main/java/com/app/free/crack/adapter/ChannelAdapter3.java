package com.app.free.crack.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.free.crack.My_Activities.HomeActivityUtil;
import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.R;
import com.app.free.crack.config.AesCipher;
import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack.database.FavoritesDatabase;
import com.app.free.crack.fragments.LiveChannelsFragment;
import com.app.free.crack.My_Activities.PlayerEvent;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.images.WebImage;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the live channel list. It binds a name, a logo and a remove-from-favourites icon. A
 * tap resolves the channel's streams and hands them to PlayerEvent, an external viewer or a Cast
 * session. While a channel loads, the window is untouchable and channelLoading is visible; each
 * exit path clears both.
 */
public class ChannelAdapter3 extends RecyclerView.Adapter<ChannelAdapter3.ChannelHolder> {

    private List<MovieEntry> channels;
    /**
     * Static so the static parseLinks can reach the Activity window; each new adapter overwrites
     * it, so it holds the last context passed in.
     */
    private static Context context;
    private MovieEntry  selectedChannel;
    private FavoritesDatabase favoritesStore ;
    ArrayList<String>	favoriteIds;
    RequestQueue requestQueue;
    private static String[] serverUrls = {"https://node.tvservice.example/d", "https://node01.tvservice.example/d", "https://node02.tvservice.example/d"};
    /**
     * Index into serverUrls used by requestStreams. The error handler advances it and wraps it to
     * 0, and being static it carries over between taps and adapters.
     */
    static int serverIndex;
    static String serverIp, token, channelId;
    /**
     * Set by parseLinks when any record's flag is "8"; startPlayback consumes it and resets it to
     * false.
     */
    static boolean useDirectLink = false;
    private SharedPreferences prefs;
    EditText pinInput;
    InterstitialAd interstitialAd;
    Intent playerIntent;

    public ChannelAdapter3(Context context, List<MovieEntry> channels) {
        this.channels = channels;
        this.context = context;
        favoritesStore = new FavoritesDatabase(context);
        // Read once here; later adds and removes go to favoritesStore without touching this list.
        favoriteIds = favoritesStore.getFavoriteIds();
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
    }

    private void loadFavoriteIcon(ChannelHolder holder) {
        Glide.with(context).load(R.drawable.f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.favoriteView);
    }
    /**
     * Replaces the links of current with those in response. Records are separated by "!" and
     * fields by "-", so no field may contain either character. A record with fewer than three
     * fields or a failed decryption lands in the catch, and records added before it stay on
     * current.
     */
    public static void parseLinks(String response, MovieEntry current, Context context){
        current.setLinks( new ArrayList<>());
        useDirectLink=false;
        try {
            // "A-B-8!C-D-0" gives two records; the first has flag "8", so useDirectLink ends up
            // true.
            String []links=response.split("!");
            for(int i=0;i<links.length;i++){
                String []linkData=links[i].split("-");
                String link= AesCipher.decrypt("}-%T4+$!}~KNKtsy",linkData[0]).getValue();
                current.addLink(link,linkData[1]);
                // Any single record flagged "8" is enough; later records never reset the flag.
                if(linkData[2].equals("8")){
                    useDirectLink=true;
                }

            }

        }catch (Exception e){

            Toast.makeText(context, "Canal no disponible", Toast.LENGTH_LONG).show();
            LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
            ((Activity) ChannelAdapter3.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

    }
    private void loadChannelImage(String image, ChannelHolder view) {
        Glide.with(context).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(view.logoView);
    }
    /**
     * Used for ids of 5000 and above, whose uri is played as is without asking the stream server.
     * The player starts from the ad callbacks, while touch is restored as soon as the ad has been
     * requested.
     */
    private void openPlayer(String link, String id) {
        try {
            playerIntent = new Intent(context, PlayerEvent.class);
            playerIntent.putExtra("url", link);//aqui el link
            showAdThenStart();
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e) {
            Log.e("AutoUpdate", "Ha habido un error con el JSON", e);
        }


    }

    /**
     * Plays the first link of selectedChannel. With an empty link list nothing starts, and the
     * spinner and touch lock are cleared on every path out. useExoPlayer travels as the "cast"
     * extra.
     */
    private void startPlayback(boolean useExoPlayer)
    {
        ArrayList<String> aux = selectedChannel.getLinks();
        if(!aux.isEmpty()){
            if(useDirectLink){//caso de enlaces directos en el servidor
                useDirectLink=false;

                System.out.println(aux.get(0));
                // Only the text before the first "¿" is the address: "u¿a¿b" opens "u".
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(aux.get(0).split("¿")[0]));
                context.startActivity(browserIntent);
            }
            else {
                // castPlayer is static and may be null; only with an available session does
                // playback go to the receiver instead of PlayerEvent.
                if (HomePlayerActivity.castPlayer != null && HomePlayerActivity.castPlayer.isCastSessionAvailable()) {
                    HomePlayerActivity.castPlayer.loadItem(buildCastItem(), 0);
                    showAdThenPlay();//mostramos el aviso, esta vez tras cargar el contenido en cast
                } else {
                    System.out.println();
                    playerIntent = new Intent(context, PlayerEvent.class);
                    playerIntent.putExtra("cast", useExoPlayer);
                    playerIntent.putExtra("ip", serverIp);
                    playerIntent.putExtra("tk", token);
                    // channelId holds the key passed to requestStreams, which for these channels
                    // is the entry's uri; it is sent under both keys.
                    playerIntent.putExtra("idch", channelId);
                    playerIntent.putExtra("kch", channelId);
                    playerIntent.putStringArrayListExtra("links", aux);//las url habilitadas a reproducir
                    System.out.println("el link es: " + aux.get(0));
                    showAdThenStart();
                }
            }
        }
        LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
    /**
     * POSTs the stored "tk" preference, the channel key and st=0 to the server chosen by
     * serverIndex. A response of four characters or fewer counts as unavailable.
     */
    private void requestStreams(final String id) {

        channelId=id;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        Map<String, String> params = new HashMap<>();
        // "-" is sent when no token has been stored.
        params.put("tk",prefs.getString("tk","-"));
        params.put("token_ch", id);
        params.put("st","0");
        String link = serverUrls[serverIndex]+"/ss_ListarLiveResult.php";

        StringRequest requ = new StringRequest(Request.Method.POST,link,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("el servicio responde: "+response);
                        if(response.length()>4){
                            parseLinks(response,selectedChannel,context);
                            // Category "7" channels go through the parental PIN; from there
                            // playback always starts with true.
                            if(selectedChannel.getCategory().equals("7")){
                                // the PIN dialogs take over: the list is free again while they show
                                LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
                                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                checkPin(selectedChannel);
                                return;
                            }
                            try {

                                // The fourth "-"-separated field of the whole response picks the
                                // flag: "a-b-0-1" gives true. A response without it throws, is
                                // caught and falls through to the unavailable toast.
                                if (response.split("-")[3].equals("1")) {
                                    startPlayback(true);
                                } else {
                                    startPlayback(false);

                                }
                                return;
                            }catch (Exception e){e.printStackTrace();}

                        }
                        // respuesta corta o con formato inesperado
                        Toast.makeText(context, "Canal no disponible", Toast.LENGTH_LONG).show();
                        LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
                        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Each failure moves on to the next server and retries the same key.
                        serverIndex++;
                        System.out.println("entro al error xxx");
                        // 3 must match the length of serverUrls. After the last server fails the
                        // index wraps to 0, so the next tap starts from the first server again.
                        if(serverIndex<3) {
                            loadChannel(id);
                        }
                        else {
                            serverIndex = 0;
                            Toast.makeText(context, "Intenta de nuevo", Toast.LENGTH_LONG).show();
                            LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
                            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                }

        ){
            @Override
            protected Map<String,String> getParams(){
                return params;
            }
        };

        requestQueue.add(requ);




    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }
    /**
     * Needs at least one link, since get(0) throws on an empty list; startPlayback checks this
     * before calling. The address is cut at the first "¿", as in startPlayback, and sent as HLS.
     */
    public MediaQueueItem buildCastItem(){
        MediaMetadata movieData = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieData.putString(MediaMetadata.KEY_TITLE, selectedChannel.getName());
        movieData.addImage(new WebImage(Uri.parse(selectedChannel.getImage())));
        MediaInfo mediaInfo = new MediaInfo.Builder(Uri.parse(selectedChannel.getLinks().get(0).split("¿")[0]).toString())
                .setStreamType(1)
                .setContentType("application/x-mpegURL")
                .setMetadata(movieData)
                .build();
        return new MediaQueueItem.Builder(mediaInfo).build();

    }

    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {

        bindChannel(holder, position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    /**
     * A stored "PIN" of "no" means none has been set; then the create dialog shows and nothing
     * plays. A wrong entry only shows a toast, so the user has to tap the channel again.
     */
    public void checkPin(MovieEntry current) {
        // showCreatePinDialog writes through this field, so this assignment must happen before
        // that dialog's save button can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String prefData = prefs.getString("PIN", "no");
        View view = LayoutInflater.from(context).inflate(R.layout.alert_pin, null);
        pinInput = (EditText) view.findViewById(R.id.editPin);
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(context);
        dialogo1.setTitle(R.string.controlParental);
        dialogo1.setMessage("Configuralo en la opción Control Parental del menú");

        dialogo1.setView(view);
        dialogo1.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                if (pinInput.getText().toString().equals(prefData)) {
                    startPlayback(true);
                } else {
                    Toast.makeText(context, "PIN incorrecto", Toast.LENGTH_LONG).show();
                }
            }
        });

        if (prefData.equals("no")) {
            showCreatePinDialog();
        } else {
            dialogo1.create();
            dialogo1.show();
        }


    }
    /**
     * The listeners capture position at bind time. After a removal or undo, the range
     * notifications rebind the following rows so their captured positions match the list again.
     */
    public void bindChannel(final ChannelHolder holder, final int position) {
        holder.nameView.setText(channels.get(position).getName());
        loadChannelImage(channels.get(position).getImage(), holder);




        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChannel = channels.get(position);
                LiveChannelsFragment.channelLoading.setVisibility(View.VISIBLE);
                ((Activity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                System.out.println("datos: "+selectedChannel.getUri()+":"+selectedChannel.getId());
                // Ids of 5000 and above carry a directly playable uri. Lower ids use the uri as
                // the key sent to the stream server.
                if(Integer.parseInt(selectedChannel.getId())>=5000) {
                    //abriremos el reproductor con el link
                    openPlayer(selectedChannel.getUri(), selectedChannel.getId());
                }
                else {
                    loadChannel(selectedChannel.getUri());

                }
            }
        });
        loadFavoriteIcon(holder);
        holder.favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChannel =channels.get(position);
                final MovieEntry removed = selectedChannel;
                // Store first, then the list, then the notifications. The undo puts the same entry
                // back at the same position.
                favoritesStore.removeFavorite(selectedChannel.getId());
                channels.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows after the removed one so their listeners pick up the shifted
                // positions.
                notifyItemRangeChanged(position, channels.size());

                Snackbar.make(v, "Eliminado de favoritos", Snackbar.LENGTH_LONG).setAction("Deshacer", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        favoritesStore.addFavorite(removed);
                        channels.add(position, removed);
                        notifyItemInserted(position);
                        notifyItemRangeChanged(position, channels.size());

                        loadFavoriteIcon(holder);
                    }
                }).show();
            }
        });

    }
    public  void loadChannel(String id) {
        requestStreams(id);
    }
    /**
     * Copies into a new list, so later removals leave the caller's list untouched; the constructor
     * instead keeps the caller's list.
     */
    public void setChannels(List<MovieEntry> channels) {
        this.channels = new ArrayList<>();
        this.channels.addAll(channels);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return channels.size();
    }
    public ChannelHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_canal, parent, false);
        return new ChannelHolder(itemView);
    }
    /**
     * Used after an item has been loaded into Cast: the ad is only shown, and nothing is launched
     * when it closes. NO_FILL and INVALID_REQUEST are ignored silently.
     */
    public void showAdThenPlay() {
        System.out.println("Trajo la id de publicidad: "+PrefsHelper.getEncryptedPref("1", (Activity) context));
        MobileAds.initialize(context, PrefsHelper.getEncryptedPref("1", (Activity) context));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd=new InterstitialAd(context);
        interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", (Activity) context));//aqui se pasa el adunit



        // Only these two unit ids go on; any other stored value ends in the modified-app message
        // and no ad.
        if (interstitialAd.getAdUnitId().equals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")||(interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712"))) {
            interstitialAd.loadAd(adRequest);
            HomePlayerActivity.requestLiveList(context, "1");
            PrefsHelper.checkAdUnit(interstitialAd,context);

            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();


                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR){
                        HomeActivityUtil.showMessageDialog(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                    }
                    else if((errorCode==AdRequest.ERROR_CODE_NO_FILL)||(errorCode==AdRequest.ERROR_CODE_INVALID_REQUEST)){
                        //estos códigos se ignoran sin mostrar mensaje
                    }
                    else {
                        HomeActivityUtil.showMessageDialog(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
                    }


                }

                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();

                    }
                }
            });

        }
        else {
            HomeActivityUtil.showMessageDialog(context, "La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");

        }
    }
    /**
     * Starts playerIntent when the ad closes, on NO_FILL, or on INVALID_REQUEST in television
     * mode. Network and other errors show a dialog and start nothing. The listeners read the
     * playerIntent field when they fire, so it must be set before this call.
     */
    public void showAdThenStart() {
        MobileAds.initialize(context, PrefsHelper.getEncryptedPref("1", (Activity) context));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd=new InterstitialAd(context);
        interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", (Activity) context));//aqui se pasa el adunit
        interstitialAd.loadAd(adRequest);
        PrefsHelper.checkAdUnit(interstitialAd,context);

        // Same unit-id gate as showAdThenPlay; any other id leaves the player unstarted.
        if ((interstitialAd.getAdUnitId().equals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"))||(interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712"))) {
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();



                    context.startActivity(playerIntent);
                    LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);


                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR){
                        HomeActivityUtil.showMessageDialog(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                    }
                    else if(errorCode==AdRequest.ERROR_CODE_NO_FILL){
                        context.startActivity(playerIntent);
                        LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);

                    }
                    else if(errorCode==AdRequest.ERROR_CODE_INVALID_REQUEST){
                        // Off television mode an invalid request starts nothing and shows no
                        // message.
                        if(HomeActivityUtil.isTelevisionMode(context)){
                            //en el caso de tv se continua sin el anuncio
                            context.startActivity(playerIntent);
                            LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
                        }
                        }
                    else {
                        HomeActivityUtil.showMessageDialog(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");

                    }


                }

                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();

                    }
                }
            });

        }else {
            HomeActivityUtil.showMessageDialog(context, "La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");

        }
    }


    public static class ChannelHolder extends RecyclerView.ViewHolder {


        private TextView nameView;
        ImageView logoView;
        CardView cardView;
        ImageView favoriteView;

        public ChannelHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.nombre_canal);
            logoView = (ImageView) itemView.findViewById(R.id.img_canal);
            cardView = (CardView) itemView.findViewById(R.id.card_canal);
            favoriteView = (ImageView) itemView.findViewById(R.id.fav);
        }

    }

    /**
     * Saving only stores the PIN; the user must tap the channel again to be asked for it. An empty
     * entry is saved as an empty PIN.
     */
    void showCreatePinDialog(){

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.controlParental);
        builder.setMessage("Debes crear un PIN para acceder al contenido para adultos.");
        builder.setPositiveButton("CREAR PIN", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                View view = LayoutInflater.from(context).inflate(R.layout.alert_pin, null);
                pinInput = view.findViewById(R.id.editPin);
                AlertDialog.Builder dialogo1 = new AlertDialog.Builder(context);
                dialogo1.setTitle(R.string.controlParental);
                dialogo1.setView(view);
                dialogo1.setPositiveButton("Guardar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogo1, int id) {
                        // commit writes synchronously, so the PIN is stored before the dialog
                        // closes.
                        prefs.edit().putString("PIN", pinInput.getText().toString()).commit();
                    }
                });
                dialogo1.show();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
