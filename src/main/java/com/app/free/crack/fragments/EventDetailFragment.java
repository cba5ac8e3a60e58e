package com.app.free.crack.fragments;

import android.content.Context;

/**
 * The player's "Detalles" tab: InfoFragment showing the page PlayerEvent passes as "url_ref".
 */
public class EventDetailFragment extends InfoFragment {

    @Override
    public void onAttach(Context context) {
        // onAttach runs before onCreate and onCreateView, so the copy is in place by then. A
        // missing "url_ref" puts null under "url".
        super.onAttach(context);
        // InfoFragment reads the page from the "url" argument.
        if (getArguments() != null) {
            getArguments().putString("url", getArguments().getString("url_ref"));
        }
    }
}
