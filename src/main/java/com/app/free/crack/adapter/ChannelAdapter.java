/*
 * Shows live channels as rows with a name and a logo. Tapping a row posts the channel's token and
 * a stored "tk" preference to a fixed endpoint through a Volley queue, decrypts each entry of the
 * reply with AesCipher and stores the results as the channel's links. If any links result,
 * launchPlayer builds a PlayerEvent intent and showInterstitial loads an ad, starting the player
 * from the ad callbacks. Parse failures and short replies show a toast, hide
 * LiveChannelsFragment's shared channelLoading spinner and clear FLAG_NOT_TOUCHABLE on the host
 * window. The context is cast to Activity throughout, so it must be one.
 */
package com.app.free.crack.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.free.crack.My_Activities.HomeActivityUtil;
import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.R;
import com.app.free.crack.config.AesCipher;
import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack.database.FavoritesDatabase;
import com.app.free.crack.fragments.LiveChannelsFragment;
import com.app.free.crack.My_Activities.PlayerEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelAdapter extends RecyclerView.Adapter {

    /**
     * Rows are read from this list by position and it is not copied, so the caller's list and this
     * adapter see the same entries.
     */
    private List<MovieEntry> items;
    private Context context;
    /**
     * Holds whichever channel was bound last; each bind overwrites it, so it does not identify the
     * tapped row.
     */
    private MovieEntry obj;
    /**
     * Set to true by parseLinks when any entry's fourth field is "1" and never set back to false
     * here; launchPlayer's cast argument comes from the reply instead.
     */
    boolean castEnabled;
    /**
     * Built by launchPlayer and read later by showInterstitial and the ad callbacks, so a newer
     * launch replaces the intent that a pending ad will start.
     */
    Intent playerIntent;
    InterstitialAd adInters;
    RequestQueue requestQueue;

    public ChannelAdapter(Context context, List<MovieEntry> items) {
        this.context=context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createChannelViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder w, final int i) {
        bindChannelViewHolder((ChannelViewHolder)w,i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The intent is created and the interstitial shown only when links exist; with an empty list
     * nothing opens (parseLinks has already said the channel is unavailable).
     */
    private void launchPlayer(boolean cast, ArrayList<String> channel_urls, String token_tv){
        if(!channel_urls.isEmpty()) {
            playerIntent = new Intent(context, PlayerEvent.class);
            playerIntent.putExtra("cast", cast);
            // Both "idch" and "kch" carry the same channel token.
            playerIntent.putExtra("idch", token_tv);

            playerIntent.putExtra("kch", token_tv);
            playerIntent.putStringArrayListExtra("links", channel_urls);
            // Must come after the extras are set, because showInterstitial adds its own extra to
            // playerIntent and the ad callbacks start it.
            showInterstitial();
        }
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    public void selectChannel(MovieEntry channel){
        // This only starts the request; the player opens later from the network callback, if at
        // all.
        fetchChannelLinks(channel);
    }

    public void bindChannelViewHolder(ChannelViewHolder viewHolder, final int position) {
        obj = items.get(position);
        viewHolder.nameView.setText(obj.getName());
        loadLogo(obj.getImage(), viewHolder);

        // Name and logo share one tap action: start fetching the channel's links, then finish the
        // host Activity at once, without waiting for the reply. Any exception, such as an index
        // out of range, is printed and swallowed.
        viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MovieEntry channel = items.get(position);
                    selectChannel(channel);
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewHolder.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MovieEntry channel = items.get(position);
                    selectChannel(channel);
                    ((Activity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A long press adds the row's channel to favorites through a fresh FavoritesDatabase and
        // consumes the event by returning true.
        viewHolder.itemView.setOnLongClickListener(v -> {
            new FavoritesDatabase(context).addFavorite(items.get(position));
            Toast.makeText(context, "Agregado a favoritos", Toast.LENGTH_SHORT).show();
            return true;
        });
        // Name and logo have their own click listeners and so receive long presses themselves;
        // they forward them to the row so every part of it acts the same.
        viewHolder.nameView.setOnLongClickListener(v -> viewHolder.itemView.performLongClick());
        viewHolder.logoView.setOnLongClickListener(v -> viewHolder.itemView.performLongClick());
    }

    /**
     * Resets the channel's links first, so a repeated fetch replaces links instead of adding to
     * them. Example: "A-u1-x-1!B-u2-x-0" gives two entries; for the first, the decrypted "A" and
     * "u1" go to addLink and the "1" in the fourth field sets castEnabled. An entry with fewer
     * than four fields throws, which ends parsing but keeps the links already added.
     */
    public void parseLinks(String response,MovieEntry obj, Context context)  {
        obj.setLinks(new ArrayList<String>());
        try {
            // Entries are separated by "!", fields inside an entry by "-"
            String[] links = response.split("!");
            for(int i=0;i<links.length;i++){
                String[] aux=links[i].split("-");
                // The first field is decrypted with a fixed key literal, and getValue of the
                // result is stored.
                String q = AesCipher.decrypt("}-%T4+$!}~KNKtsy",aux[0]).getValue();

                obj.addLink(q, aux[1]);
                if (aux[3].equals("1")) {
                    castEnabled = true;
                }
            }
        }
        catch(Exception e){
            // The exception is not rethrown, so fetchChannelLinks still goes on to launchPlayer
            // with whatever links were parsed.
            Toast.makeText(context,"Canal no disponible",Toast.LENGTH_LONG).show();
            LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

    }

    /**
     * Glide first shows a half-size thumbnail, then the center-cropped image with a crossfade;
     * DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
     */
    public void loadLogo(String url,final ChannelViewHolder viewHolder)
    {
        System.out.println("la imagen es: "+url);
        Glide.with(context).load(url).thumbnail(0.5f).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.logoView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void fetchChannelLinks(MovieEntry channel){
        final SharedPreferences globalPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        final Map<String, String> params = new HashMap<String, String>();
        // When no "tk" preference is stored, "-" is sent instead.
        params.put("tk",globalPrefs.getString("tk","-"));
        params.put("token_ch",channel.getUrl());
        params.put("st","0");

        String SUPER_URL= "https://node.streamhub.example/d/ss_ListarLiveResult.php";
        System.out.println("service1: "+SUPER_URL);

        StringRequest postRequest = new StringRequest(StringRequest.Method.POST,SUPER_URL,
                new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Replies of four characters or fewer count as "channel unavailable".
                    if(response.length()>4) {
                        System.out.println("servicio responde: "+response);
                        parseLinks(String.valueOf(response),channel, context);
                        try {
                            // The cast flag comes from the fourth "-"-separated field of the whole
                            // reply string; a reply with fewer fields throws into the catch below.
                            if(response.split("-")[3].equals("1")){
                                launchPlayer(true,channel.getLinks(),channel.getUrl());

                            }
                            else{
                                launchPlayer(false,channel.getLinks(),channel.getUrl());
                            }
                        }
                        catch (Exception e){
                            Toast.makeText(context,"Canal no disponible",Toast.LENGTH_LONG).show();
                            LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
                            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        }
                    }
                    else{
                        Toast.makeText(context,"Canal no disponible",Toast.LENGTH_LONG).show();
                        // Like the parse-failure paths, this branch hides the spinner and
                        // re-enables touch.
                        LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
                        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                }
            },
                new Response.ErrorListener()
                {
                    // A network or HTTP error only shows a retry toast.
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Toast.makeText(context, "Intenta de nuevo ", Toast.LENGTH_LONG).show();


                    }
                }

        ) {

            // Volley sends this map as the form fields of the POST body.
            @Override
            protected Map<String, String> getParams()
            {

                return params;
            }
        };

        // The adapter's one request queue, made on the first fetch, serves every fetch.
        if(requestQueue==null){
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(postRequest);

    }

    public void showInterstitial() {
        // Loads an interstitial; the player is opened once the ad is closed
        MobileAds.initialize(context,PrefsHelper.getEncryptedPref("1",(Activity) context));
        AdRequest adRequest = new AdRequest.Builder().build();
        adInters = new InterstitialAd(context);
        // The ad app ID and the unit ID are both read through PrefsHelper.getEncryptedPref, under
        // keys "1" and "2".
        adInters.setAdUnitId(PrefsHelper.getEncryptedPref("2",(Activity) context));

        adInters.loadAd(adRequest);
        // The unit ID is also passed to the player as the "ddd" extra.
        playerIntent.putExtra("ddd",adInters.getAdUnitId());
        PrefsHelper.checkAdUnit(adInters,context);

        // The listener is attached only when the unit ID equals one of two fixed IDs. For any
        // other ID a dialog is shown and nothing starts the player.
        if (adInters.getAdUnitId().equals("ca-app-pub-0000000000000000/0000000000") || adInters.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712")) {
            adInters.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    context.startActivity(playerIntent);
                    LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);

                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                        HomeActivityUtil.showMessageDialog(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");

                    } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                        context.startActivity(playerIntent);
                        LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);

                    } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                        if(HomeActivityUtil.isTelevisionMode(context)){
                            context.startActivity(playerIntent);
                            LiveChannelsFragment.channelLoading.setVisibility(View.INVISIBLE);
                        }

                    } else {

                        HomeActivityUtil.showMessageDialog(context, "Debes actualizar los Servicios de Google Play, para usar la app y contribuir al proyecto, si tienes dudas escríbenos y te ayudamos");
                    }
                }
                @Override
                public void onAdLoaded() {
                    // The ad is shown once it has loaded; closing it starts the player through
                    // onAdClosed.
                    if (adInters.isLoaded()) {
                        adInters.show();
                    }
                }

            });
        }
        else{
            HomeActivityUtil.showMessageDialog(context, "La aplicación fue modificada, por lo cual no puede ser usada. \n Si tienes dudas contáctanos en nuestro grupo de Telegram");
        }

    }

    public ChannelViewHolder createChannelViewHolder(ViewGroup parent, int viewType){
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cambia_canal, parent, false);
        ChannelViewHolder holder = new ChannelViewHolder(rootView);
        return holder;
    }

    /**
     * Looks up the name and logo views once per holder, so binding does not search the layout
     * again.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private ImageView logoView;
        public ChannelViewHolder(View v){
            super(v);
            nameView = (TextView)v.findViewById(R.id.nombre_canal);
            logoView = (ImageView) v.findViewById(R.id.img_canal);
        }
    }
}
