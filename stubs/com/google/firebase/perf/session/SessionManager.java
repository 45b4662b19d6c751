// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): the SessionManager, only the static helper task.ImportTask's library kind 9 calls (no-op).
package com.google.firebase.perf.session;

public class SessionManager {
    public static void b(SessionManager manager, android.content.Context context, x9.a_2 gauges) {
    }
}
