package com.app.free.crack.fragments;

import android.os.Bundle;
import android.view.View;

/**
 * The browser page: InfoFragment showing its "url" argument (HomePlayerActivity passes mainUrl),
 * titled "Eventos".
 */
public class EventListFragment extends InfoFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set on every view creation, so the title comes back when the page returns from the back
        // stack.
        getActivity().setTitle("Eventos");
    }
}
