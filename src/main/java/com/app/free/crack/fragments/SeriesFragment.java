package com.app.free.crack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.free.crack.My_Activities.MovieEntry;
import com.app.free.crack.R;
import com.app.free.crack.adapter.RadioAdapter;

import java.util.ArrayList;

/**
 * The player's "Opciones" tab: the channels of the "canales" argument, listed with RadioAdapter,
 * which plays the tapped one in PlayerEvent. Without the argument the list is empty.
 */
public class SeriesFragment extends Fragment {

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_series, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<MovieEntry> channels = null;
        if (getArguments() != null) {
            // The cast is unchecked. A value that is not an ArrayList fails here, but a wrong
            // element type fails only when the adapter reads an item.
            channels = (ArrayList<MovieEntry>) getArguments().getSerializable("canales");
        }
        // A missing argument or a missing "canales" key both fall back to an empty list, so the
        // adapter never gets null.
        if (channels == null) {
            channels = new ArrayList<>();
        }
        recyclerView = view.findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // RadioAdapter shows its ads with the activity (PlayerEvent) as context.
        recyclerView.setAdapter(new RadioAdapter(getActivity(), channels));
    }
}
