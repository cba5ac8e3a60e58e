/*
 * Stand-in for Firebase's FirebaseMessaging: topic subscription. No messaging service is
 * contacted; subscribing and unsubscribing answer at once with a completed, successful Task.
 * The install's topics are kept, as Firebase keeps them, in the application's private
 * SharedPreferences file "firebase_messaging" (getSubscribedTopics, the stand-in's own, reads them).
 */
package com.google.firebase.messaging;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        Set<String> topics = getSubscribedTopics();
        topics.add(topic);
        topics().edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        Set<String> topics = getSubscribedTopics();
        topics.remove(topic);
        topics().edit().putStringSet("topics", topics).commit();
        return Tasks.forResult(null);
    }

    /** The topics this install is subscribed to. */
    public synchronized Set<String> getSubscribedTopics() {
        return new TreeSet<>(topics().getStringSet("topics", new TreeSet<String>()));
    }

    private static SharedPreferences topics() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseMessaging: no application is running", e);
        }
    }
}
