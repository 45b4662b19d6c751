// Stand-in for Google DataTransport runtime (Firebase dependency): only the static field the app reads to force class init.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * This stub is a plain class, while DataTransport's receiver extends BroadcastReceiver.
 */
public class AlarmManagerSchedulerBroadcastReceiver {
    public static Object a;
}
