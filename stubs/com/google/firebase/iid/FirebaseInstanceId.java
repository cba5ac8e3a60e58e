/*
 * Stand-in for Firebase's FirebaseInstanceId: an instance id and a token made once per install
 * (random, URL-safe Base64) and kept in the application's private SharedPreferences file
 * "firebase_instance_id". getInstance() takes no Context, so the application is found through
 * android.app.ActivityThread.currentApplication() (android.app.AppGlobals as a fallback), both
 * looked up by reflection; both are set on a device and under Robolectric. getInstanceId()
 * answers with an already completed Task (see CompletedTask).
 */
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "firebase_instance_id";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The id and token of this install, as an already completed task. */
    public Task<InstanceIdResult> getInstanceId() {
        final String[] idAndToken = idAndToken();
        InstanceIdResult result = new InstanceIdResult() {
            @Override
            public String getId() {
                return idAndToken[0];
            }

            @Override
            public String getToken() {
                return idAndToken[1];
            }
        };
        return new CompletedTask<>(result);
    }

    public String getId() {
        return idAndToken()[0];
    }

    private static synchronized String[] idAndToken() {
        SharedPreferences prefs =
                application().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        String token = prefs.getString(KEY_TOKEN, null);
        if (id == null || token == null) {
            id = randomString(16);
            token = id + ":" + randomString(96);
            prefs.edit().putString(KEY_ID, id).putString(KEY_TOKEN, token).commit();
        }
        return new String[] {id, token};
    }

    private static String randomString(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        return Base64.encodeToString(random, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static Application application() {
        Application app = callStatic("android.app.ActivityThread", "currentApplication");
        if (app == null) {
            app = callStatic("android.app.AppGlobals", "getInitialApplication");
        }
        if (app == null) {
            throw new IllegalStateException("FirebaseInstanceId: no application is running");
        }
        return app;
    }

    private static Application callStatic(String className, String methodName) {
        try {
            return (Application) Class.forName(className).getMethod(methodName).invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
