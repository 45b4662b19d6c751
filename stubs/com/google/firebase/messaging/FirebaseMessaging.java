// Stand-in for Firebase Cloud Messaging: topic subscriptions are only recorded.
package com.google.firebase.messaging;

import android.util.Log;

import app.executors.AppRegistry;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    /** Decompiled static the app reads only to force class init. */
    public static Object l;

    /** Subscribed topics (for tests). */
    public static final Set<String> topics = new LinkedHashSet<>();

    private static FirebaseMessaging instance;

    /** The topics-subscriber task (decompiled name h); its result is this instance. */
    public final Task<FirebaseMessaging> h;

    private FirebaseMessaging() {
        h = Tasks.forResult(this);
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public static FirebaseMessaging getInstance(AppRegistry app) {
        return getInstance();
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        Log.d("FirebaseMessaging", "subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public Task<String> getToken() {
        // Same fixed string on every call, unlike the library, which fetches a registration token
        // from the messaging service.
        return Tasks.forResult("stand-in-fcm-token");
    }
}
