// Stand-in for AndEngine: ITimerCallback under its readable name (for BeatTimer).
package timer;

public interface BeatListener {
    void onTimePassed(BeatTimer timer);
}
