package com.app.free.crack.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.app.free.crack.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Event news on or off: the switch subscribes to or unsubscribes from the Firebase topic
 * "eventos" and keeps the choice in the int preference "noteventos" (1 on, 0 off), the flag
 * HomePlayerActivity sets when it first subscribes.
 */
public class NotificationsFragment extends Fragment {

    SwitchCompat eventsSwitch;
    SharedPreferences prefs;
    /**
     * Kept as one instance so it can be removed and then put back while the switch is reset.
     */
    final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setEventNews(isChecked);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Notificaciones");
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        eventsSwitch = view.findViewById(R.id.sweventos);
        // Set before the listener is attached, so showing the saved state does not start a
        // subscribe.
        eventsSwitch.setChecked(prefs.getInt("noteventos", 0) == 1);
        eventsSwitch.setOnCheckedChangeListener(switchListener);
    }

    /**
     * The switch stays disabled until Firebase answers; on a failure the preference is left as it
     * was and the switch goes back to it.
     */
    void setEventNews(final boolean enabled) {
        // Blocks taps until this request answers, so two requests are never pending at once.
        eventsSwitch.setEnabled(false);
        Task<Void> task = enabled
                ? FirebaseMessaging.getInstance().subscribeToTopic("eventos")
                : FirebaseMessaging.getInstance().unsubscribeFromTopic("eventos");
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> result) {
                // Stored even when the fragment is gone, because the subscription did change.
                if (result.isSuccessful()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("noteventos", enabled ? 1 : 0);
                    editor.commit();
                }
                // Everything after this touches the view, which needs the fragment attached.
                if (!isAdded()) {
                    return;
                }
                if (!result.isSuccessful()) {
                    Toast.makeText(getContext(), "Ocurrió un error", Toast.LENGTH_LONG).show();
                    // The listener is detached so that reverting the switch does not start another
                    // request.
                    eventsSwitch.setOnCheckedChangeListener(null);
                    eventsSwitch.setChecked(!enabled);
                    eventsSwitch.setOnCheckedChangeListener(switchListener);
                }
                eventsSwitch.setEnabled(true);
            }
        });
    }
}
