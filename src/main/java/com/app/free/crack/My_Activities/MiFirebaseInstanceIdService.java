package com.app.free.crack.My_Activities;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MiFirebaseInstanceIdService extends FirebaseMessagingService {


    @Override
    public void a(String token) {
        super.a(token);
    }

}
