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

/**
 * Fragment listing the stored sources of one playlist, chosen by the "idL" and "nombreL"
 * arguments.
 */
public class ListItemsFragment extends androidx.fragment.app.c  {

    M3uAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    String listId, listName;
    FavoritesDatabase database;


    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Missing arguments are only printed, leaving the id and name null for the lookup and
        // title below.
        try {
            listId = j().getString("idL");
            listName = j().getString("nombreL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.fragment_items_lista, container, false);
        return view;
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);


        n().setTitle(listName);
        database = new FavoritesDatabase(l());
        recyclerView = (RecyclerView) view.findViewById(R.id.rvItem);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(l());
        recyclerView.setLayoutManager(layoutManager);
        System.out.println("nombre lista: " + listName);
        System.out.println("id de la lista: " + listId);
        // The sources are looked up by the list id that saveChannels wrote into each source's URL
        // field.
        ArrayList<VideoSource> list = database.getListSources(listId);

        // An empty or null result leaves the list without an adapter and shows a generic error
        // toast.
        if (list != null && !list.isEmpty()) {
            adapter = new M3uAdapter(list, l());
            recyclerView.setAdapter(adapter);
        }
        else {
            Toast.makeText(l(), "Error", Toast.LENGTH_LONG).show();
        }

    }
}
