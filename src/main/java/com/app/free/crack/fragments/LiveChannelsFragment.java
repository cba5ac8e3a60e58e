/*
 * Fetches a JSON channel list from the URL that HomePlayerActivity.streamUrl holds once its config
 * arrives, turns it into MovieEntry objects and shows them in a grid whose column count follows
 * the screen width. onViewCreated binds the views and then calls loadChannels. The Volley
 * callbacks hide the spinner and either set the adapter or show a toast. channelLoading is static
 * and shared with the channel adapters, so it always refers to the spinner of the most recently
 * created view.
 */
package com.app.free.crack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.app.free.crack.My_Activities.HomePlayerActivity;
import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.R;
import com.app.free.crack.adapter.ChannelAdapter;
import com.app.free.crack.config.PrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Live channels: loads the channel list at HomePlayerActivity.streamUrl and shows it with
 * ChannelAdapter, which opens the player for the tapped channel.
 */
public class LiveChannelsFragment extends Fragment {

    /**
     * Spinner of this page; ChannelAdapter (and ChannelAdapter3) show and hide it while a
     * channel's links load.
     */
    public static ProgressBar channelLoading;
    /**
     * Assigned in onViewCreated before loadChannels runs; the response listener sets its adapter.
     */
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_channels, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Televisión");
        // Must be bound before loadChannels, which shows or hides it on every path, including the
        // early return.
        channelLoading = view.findViewById(R.id.pb);
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        // Each column gets at least 100dp, so a 360dp-wide screen gives 3 columns and a 640dp-wide
        // one gives 6.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                PrefsHelper.getColumnCount(getActivity(), 100)));
        loadChannels();
    }

    /**
     * streamUrl is set when HomePlayerActivity's main config arrives; before that there is nothing
     * to load.
     */
    void loadChannels() {
        if (HomePlayerActivity.streamUrl == null) {
            channelLoading.setVisibility(View.INVISIBLE);
            Toast.makeText(getContext(), "Error, intenta nuevamente.", Toast.LENGTH_LONG).show();
            return;
        }
        channelLoading.setVisibility(View.VISIBLE);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, HomePlayerActivity.streamUrl,
                (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The answer can arrive after the fragment is detached, when getActivity
                        // would be null and ChannelAdapter could not cast it; returning early
                        // leaves the spinner untouched.
                        if (!isAdded()) {
                            return;
                        }
                        channelLoading.setVisibility(View.INVISIBLE);
                        // ChannelAdapter casts its context to the activity.
                        recyclerView.setAdapter(new ChannelAdapter(getActivity(), parseChannels(response)));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Logged before the isAdded check, so the failure is recorded even when
                        // the page is gone.
                        System.out.println("no se pudo cargar la lista de canales: " + error.getMessage());
                        if (!isAdded()) {
                            return;
                        }
                        channelLoading.setVisibility(View.INVISIBLE);
                        Toast.makeText(getContext(), "Intenta de nuevo", Toast.LENGTH_LONG).show();
                    }
                });
        // Each call builds its own request queue rather than reusing one.
        Volley.newRequestQueue(getContext()).add(request);
    }

    /**
     * {"tvCanales":[{"nombre","uri","img","nombregenero","id"}]} in PlayerEvent's shape
     * (nombregenero as genre). The uri is also the url ChannelAdapter sends as token_ch, and
     * nombregenero also the category the favourites check for the PIN.
     */
    static ArrayList<MovieEntry> parseChannels(JSONObject response) {
        ArrayList<MovieEntry> channels = new ArrayList<>();
        // optJSONArray gives null when the key is missing or is not an array, and then the list
        // stays empty.
        JSONArray items = response.optJSONArray("tvCanales");
        if (items == null) {
            return channels;
        }
        for (int i = 0; i < items.length(); i++) {
            // Elements that are not objects are skipped, so a malformed entry does not drop the
            // rest.
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            MovieEntry channel = new MovieEntry();
            // optString yields "" for a missing key, so every field is non-null, and addFavorite
            // receives empty strings rather than nulls.
            channel.setName(item.optString("nombre"));
            channel.setUri(item.optString("uri"));
            // The uri also fills url, because the adapter reads url when it opens the channel.
            channel.setUrl(item.optString("uri"));
            channel.setImage(item.optString("img"));
            channel.setGenre(item.optString("nombregenero"));
            // nombregenero also serves as the category, which the favourites check for the PIN.
            channel.setCategory(item.optString("nombregenero"));
            channel.setId(item.optString("id"));
            channels.add(channel);
        }
        return channels;
    }
}
