// Stand-in for com.google.android.datatransport.runtime.time.Clock (uptime clock: getTime()).
package time;

public interface Clock {
    long elapsedRealtime();
}
