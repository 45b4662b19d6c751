// Stand-in for AndEngine: TimerHandler under a readable name (a qg.b_2 with a BeatListener).
package timer;

public class BeatTimer extends qg.b_2 {
    public final BeatListener listener;

    public BeatTimer(float interval, boolean repeat, BeatListener listener) {
        super(interval, repeat, null);
        this.listener = listener;
        this.callback = handler -> listener.onTimePassed(this);
    }

    public BeatTimer(float interval, BeatListener listener) {
        this(interval, false, listener);
    }
}
