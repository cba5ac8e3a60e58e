package com.app.free.crack.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.HomeActivityUtil;
import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.My_Activities.PlayerEvent;
import com.app.free.crack.R;
import com.app.free.crack.config.PrefsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * Adapter for the radio list. A tap shows an interstitial; after it, the tapped entry is found in
 * PlayerEvent's link list by id and played at that index.
 */
public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.RadioHolder> {

    private Context context;
    public  List<MovieEntry> channels;
    MovieEntry selectedChannel;
    ArrayList<String>	links;
    InterstitialAd interstitialAd;

    public RadioAdapter(Context context, List<MovieEntry> channels) {
        this.channels = channels;
        this.context = context;
        // Fetched once at construction; playSelected searches this list.
        links = PlayerEvent.getLinks();

    }

    /**
     * Runs on a worker thread because fetchUrl blocks. It expects JSON with "link", "headers" and
     * "UserAgent". A null body or a missing key throws into the catch, and nothing plays.
     */
    private void playStream(String link, String alias, int  index){

        try {

            String urlData	=fetchUrl(link);//obtener el link
            System.out.println("los datos son "+urlData);
            JSONObject response= new JSONObject(urlData);
            String link1	=response.getString("link");
            String headers 	=response.getString("headers");//encabezados

            System.out.println("header: "+headers);
            String alias_1 =response.getString("UserAgent");
            Log.d("AutoUpdate", "Datos obtenidos con éxito");
            String[] headers_aux= headers.split(",");
            ArrayList<String> paramUser = new ArrayList<String>();
            ArrayList<String> paramData = new ArrayList<String>();
            // headers is a flat comma list that alternates name and value: "A,1,B,2" gives names
            // [A, B] and values [1, 2].
            for(int i=0;i<headers_aux.length;i++){

                if((i%2)==1)
                {
                    paramData.add(headers_aux[i]);
                }else{
                    paramUser.add(headers_aux[i]);
                }
            }

            // playStream runs off the main thread (playSelected starts it); the player is driven on it
            ((Activity) context).runOnUiThread(() -> {
                PlayerEvent.addHeaders(paramUser,paramData);//guardar cabeceras para la salida
                PlayerEvent.setCurrentIndex(index);
                PlayerEvent.resetQueue();
                PlayerEvent.playChannel(index, link1, alias_1, paramUser, paramData);//enviar elementos al reproductor
            });


        } catch (Exception e) {
            Log.e("AutoUpdate", "Ha habido un error con el JSON", e);

        }



    }

    /**
     * Called from the ad callbacks. The first entry whose id matches is played and the loop stops.
     * With no match nothing happens, and a malformed entry ends the search through the catch.
     */
    private void playSelected(){

        try {
            for (int i = 0; i < links.size(); i++) {
                // Entries are "¿"-separated with the channel id in field 2; an entry with fewer
                // than three fields throws here.
                String[] parts = links.get(i).split("¿");
                System.out.println("el primero tiene la id: " + parts[2] + "y mi id es: " + selectedChannel.getId());
                if (parts[2].equals(selectedChannel.getId())) {
                    // Ids of 5000 and above need their stream details fetched over the network
                    // first. The others are played by index.
                    if(Integer.parseInt(selectedChannel.getId())>=5000) {
                        System.out.println("link del auxiliar" +selectedChannel.getUri());
                        String link = selectedChannel.getUri(), alias = selectedChannel.getId();
                        int index = i;
                        // Copied into final locals so the lambda can capture them; the fetch must
                        // not run on the main thread.
                        new Thread(() -> playStream(link, alias, index)).start();
                    }
                            else {
                                PlayerEvent.setCurrentIndex(i);
                                PlayerEvent.resetQueue();
                                PlayerEvent.playChannel(i, null, null, null, null);//enviar elementos al reproductor
                            }

                    break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            System.out.println("la excepcion es: "+e.getCause());
        }

    }


    @Override
    public RadioHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Blocks the caller until the GET ends, so it must not run on the main thread. It returns the
     * body with line breaks dropped, "" on a non-200 status, and null when offline or on any
     * error.
     */
    public String fetchUrl(String address){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        FutureTask<String> futureRun = new FutureTask<String>(new Callable<String>() {
            public String readUrl() {

                // Network state is read once, before the worker thread starts.
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                    StringBuilder sb = new StringBuilder();

                    HttpURLConnection urlConnection = null;
                    try {
                        URL url = new URL(address);
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setRequestProperty("Dalvik", "Android-device");
                        // The read and connect limits apply separately, so one call can wait up to
                        // about 30 s.
                        urlConnection.setReadTimeout(15000 /* milliseconds */);
                        urlConnection.setConnectTimeout(15000 /* milliseconds */);
                        urlConnection.setRequestMethod("GET");
                        urlConnection.setRequestProperty("Content-type", "application/json");
                        urlConnection.connect();
                        // Any status other than 200 leaves sb empty, so "" is returned.
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                        }

                        urlConnection.disconnect();
                        return sb.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                        return null;

                    }

                } else {
                    return null;
                }
            }

            @Override
            public String call() throws Exception {
                return readUrl();
            }
        });
        // get() waits for this thread, which makes the call synchronous for the caller.
        new Thread(futureRun).start();
        try {
            return futureRun.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Same unit-id gate as the channel adapter. playSelected runs when the ad closes, or without
     * it on NO_FILL or INVALID_REQUEST. Network and other errors show a dialog and play nothing.
     */
    public void showAd() {
        MobileAds.initialize(context, PrefsHelper.getEncryptedPref("1", (Activity) context));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd=new InterstitialAd(context);
        interstitialAd.setAdUnitId(PrefsHelper.getEncryptedPref("2", (Activity) context));//aqui se pasa el adunit
        interstitialAd.loadAd(adRequest);

        if ((interstitialAd.getAdUnitId().equals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"))||(interstitialAd.getAdUnitId().equals("ca-app-pub-3940256099942544/1033173712"))) {

            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    playSelected();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                    if(errorCode==AdRequest.ERROR_CODE_NETWORK_ERROR){
                        HomeActivityUtil.showMessageDialog(context, "Parece que no nos podemos conectar a internet, verifica que no tengas bloqueadores de pulicidad instalados, o ecríbenos.");
                    }
                    else if((errorCode==AdRequest.ERROR_CODE_NO_FILL)||(errorCode==AdRequest.ERROR_CODE_INVALID_REQUEST)){
                        //con estos códigos se reproduce sin el anuncio
                        playSelected();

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
    @Override
    public void onBindViewHolder(RadioHolder holder, int position) {


        bindRadio(holder, position);
    }
    public void bindRadio(RadioHolder holder, final int position) {
        // The click re-reads the entry, so playback uses the tapped row rather than the last one
        // bound.
        selectedChannel=channels.get(position);
        holder.nameView.setText(channels.get(position).getName());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedChannel =channels.get(position);
                showAd();

            }
        });

    }
    @Override
    public int getItemCount() {
        return channels.size();
    }
    public RadioHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
        return new RadioHolder(itemView);
    }
    public static class RadioHolder extends RecyclerView.ViewHolder {


        private TextView nameView;
        private CardView cardView;

        public RadioHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.nombre_canal);
            cardView=(CardView) itemView.findViewById(R.id.card_radio);

        }

    }

}
