package com.app.free.crack.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.free.crack.R;

/**
 * The ranking page: InfoFragment showing urlServer + "ranking", titled "Ranking".
 */
public class RankingFragment extends InfoFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // InfoFragment reads the page from the "url" argument.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString("url", context.getString(R.string.urlServer) + "ranking");
        // An existing Bundle was changed in place above, so a new one is attached only when there
        // was none.
        if (getArguments() == null) {
            setArguments(args);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Ranking");
    }
}
