// Stand-in for com.google.android.datatransport.runtime.time.WallTimeClock.
package timing;

public final class WallTimeClock implements time.Clock {
    @Override
    public long elapsedRealtime() {
        return System.currentTimeMillis();
    }
}
