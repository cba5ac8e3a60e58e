/*
 * Stand-in for Firebase's FirebaseMessagingService: the service an app subclasses to be told of
 * a new token (onNewToken). It binds to nothing; no messaging service delivers anything to it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
