// Stand-in for Firebase Analytics: events are only recorded (and logged), nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code a(bundle, name)} is the decompiled name of logEvent(name, bundle). Tests read {@link #events}
 * (oldest first; at most {@link #MAX_EVENTS} kept) or {@link #lastEventName()}.
 */
public final class FirebaseAnalytics {
    public static final int MAX_EVENTS = 100;

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() { return name + " " + params; }
    }

    /** The last logged events, oldest first. */
    public static final List<Event> events = new ArrayList<>();

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** logEvent(name, params). */
    public void a(Bundle params, String name) {
        logEvent(name, params);
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        synchronized (events) {
            // Unlike Firebase Analytics, nothing leaves the process; the list is capped at
            // MAX_EVENTS, so the 101st event evicts the oldest.
            events.add(new Event(name, copy));
            while (events.size() > MAX_EVENTS) events.remove(0);
        }
        Log.d("FirebaseAnalytics", "event " + name);
    }

    public static String lastEventName() {
        synchronized (events) {
            return events.isEmpty() ? null : events.get(events.size() - 1).name;
        }
    }

    public static void clearEvents() {
        synchronized (events) {
            events.clear();
        }
    }
}
