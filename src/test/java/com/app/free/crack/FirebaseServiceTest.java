/*
 * Resolves the app's MESSAGING_EVENT service through the package manager and checks that the
 * manifest registers exactly one: MiFirebaseInstanceIdService. It then builds that service with
 * Robolectric and hands it a new token. The last step passes as long as onNewToken throws nothing.
 */
package com.app.free.crack;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.app.Service;

import com.app.free.crack.My_Activities.MiFirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The host finds the Firebase messaging service in the manifest and hands it a new token. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseServiceTest {

    @Test
    public void messagingServiceIsRegisteredAndTakesANewToken() throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app, so services of other packages cannot count
        // toward the single match.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, found.size());
        assertEquals(MiFirebaseInstanceIdService.class.getName(), found.get(0).serviceInfo.name);
        Service service = Robolectric.buildService(
                Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class), event).create().get();
        ((FirebaseMessagingService) service).onNewToken("token-nuevo");
    }
}
