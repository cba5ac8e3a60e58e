/*
 * Shows the stored favorite entries in a grid and filters them by name from a search box in the
 * options menu. onViewCreated creates the database, then calls populateList, which re-reads the
 * favorites, sets the empty text and builds a fresh grid adapter. refresh and configuration
 * changes repeat that rebuild. Each change to the query text replaces the adapter's items with a
 * case-insensitive name match against the favorites field, and collapsing the search item restores
 * the full list. onCreateView also inserts a banner ad at the top of the page's container layout.
 */
package com.app.free.crack.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.R;
import com.app.free.crack.adapter.ChannelAdapter3;
import com.app.free.crack.config.PrefsHelper;
import com.app.free.crack.database.FavoritesDatabase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends androidx.fragment.app.Fragment implements
        SearchView.OnQueryTextListener {

    /**
     * The list as of the last reload; populateList replaces it, and both the filter and the
     * collapse handler read it, so search works on that snapshot.
     */
    private List<MovieEntry> favorites;
    private FavoritesDatabase database;
    private RecyclerView recyclerView;
    private TextView emptyText;
    /**
     * Captured once from the layout so populateList can put the message back after it has been
     * cleared.
     */
    private String emptyMessage;
    private ChannelAdapter3 adapter;

    /**
     * Needs onViewCreated to have run first, because populateList uses the database, emptyText and
     * recyclerView that it sets.
     */
    public void refresh() {
        populateList();

    }


    private void setupAds (View view) {
        // Set App ID.
        MobileAds.initialize(getContext(), PrefsHelper.getEncryptedPref("1",getContext()));

        // Set the ad view.
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(PrefsHelper.getEncryptedPref("3",getContext()));

        // Add the ad view to the layout.
        LinearLayout adContainer = view.findViewById(R.id.linearlayout);
        // Index 0 places the banner before any children the container already has.
        adContainer.addView(adView, 0);

        // Initiate a generic request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load the request.
        adView.loadAd(adRequest);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is looked up here, not inflated, so the host's menu must already contain it.
        MenuItem searchViewItem = menu.findItem(R.id.buscador);

        MenuItemCompat.OnActionExpandListener expandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                // Returning true lets the search item expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                // Restores the unfiltered favorites in whichever adapter populateList built last,
                // undoing any filter.
                adapter.setChannels(favorites);
                return true;
            }
        };
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
        searchView.setOnQueryTextListener(this);
        MenuItemCompat.setOnActionExpandListener(searchViewItem, expandListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_favoritos, container, false);
        getArguments();
        // The ad is added in onCreateView, so it is in place before onViewCreated fills the list.
        setupAds(view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyText = (TextView)view.findViewById(R.id.tv);
        // Read before any clearing so that the layout's original text is what gets kept.
        this.emptyMessage = emptyText.getText().toString();
        // ChannelAdapter3 shows and hides the spinner LiveChannelsFragment holds: hand it this page's one.
        LiveChannelsFragment.channelLoading = view.findViewById(R.id.pb);

        this.database = new FavoritesDatabase(getContext());

        favorites = database.getFavorites();
        if (favorites.size() > 0) {
            emptyText.setText("");
        }

        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_canal);

        populateList();

        // Called after populateList, so by the time the menu can collapse, the adapter field is no
        // longer null.
        setHasOptionsMenu(true);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // For example, the query "Max" becomes "max" and keeps an entry named "Mad Max" because
        // both sides are lower-cased.
        List<MovieEntry> filteredFavorites = filterFavorites(favorites, query);
        adapter.setChannels(filteredFavorites);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new list in the original order; an empty filter keeps every entry, since every
     * string contains "".
     */
    private  List<MovieEntry> filterFavorites(List<MovieEntry> foo, String filter) {
        filter = filter.toLowerCase();

        List<MovieEntry> filteredList = new ArrayList<>();
        for (MovieEntry mv: foo) {
            if (mv.getName().toLowerCase().contains(filter)) {
                filteredList.add(mv);

            }
        }

        return filteredList;
    }

    private void  populateList () {
        this.favorites = this.database.getFavorites();
        // A size below 1 (an empty list) brings back the saved message; otherwise the text is
        // cleared.
        emptyText.setText(favorites.size() < 1 ? this.emptyMessage : "");

        // The column count comes from PrefsHelper each time, so a rebuild can change the number of
        // columns.
        int spanCount = PrefsHelper.getColumnCount(getActivity(), 100);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));

        recyclerView.setHasFixedSize(true);
        // A new adapter is built on every call and the field is replaced, so search callbacks
        // always act on the current one.
        adapter = new ChannelAdapter3(getContext(), this.favorites);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilding here lets the column count be recomputed for the new screen configuration.
        populateList();

    }
}
