/*
 * Receives each new messaging token and hands it only to the base implementation.
 */
package com.app.free.crack.My_Activities;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MiFirebaseInstanceIdService extends FirebaseMessagingService {


    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

}
