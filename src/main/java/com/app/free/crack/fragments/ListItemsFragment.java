/*
 * Shows the sources of one saved playlist. The arguments "idL" and "nombreL" give the list's id
 * and name; onViewCreated sets the title to the name and looks the sources up by id in the
 * database. A non-empty result goes into an M3uAdapter in a vertical list, while a null or empty
 * result shows an "Error" toast and leaves the list without an adapter.
 */
package com.app.free.crack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.R;
import com.app.free.crack.adapter.M3uAdapter;
import com.app.free.crack.config.VideoSource;
import com.app.free.crack.database.FavoritesDatabase;

import java.util.ArrayList;

public class ListItemsFragment extends androidx.fragment.app.Fragment  {

    M3uAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    String listId, listName;
    FavoritesDatabase database;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // With no arguments the exception is printed and both fields stay null, so the title
            // and the lookup below then use null.
            listId = getArguments().getString("idL");
            listName = getArguments().getString("nombreL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.fragment_items_lista, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        getActivity().setTitle(listName);
        database = new FavoritesDatabase(getContext());
        recyclerView = (RecyclerView) view.findViewById(R.id.rvItem);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        System.out.println("nombre lista: " + listName);
        System.out.println("id de la lista: " + listId);
        // The sources are looked up by the list id that saveChannels gave each source.
        ArrayList<VideoSource> list = database.getListSources(listId);

        // The adapter is set only when sources were found; otherwise the RecyclerView stays empty.
        if (list != null && !list.isEmpty()) {
            adapter = new M3uAdapter(list, getContext());
            recyclerView.setAdapter(adapter);
        }
        else {
            Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
        }

    }
}
