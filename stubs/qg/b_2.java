// Stand-in for AndEngine: TimerHandler (obfuscated qg.b_2).
package qg;

/**
 * Fires its callback after {@code interval} seconds of ticks. A repeating one fires every interval;
 * a one-shot one fires once until {@link #b()} / {@link #reset()} is called (the callback may do so).
 */
public class b_2 implements UpdateHandler {
    public float interval;
    public final boolean repeat;
    public a_2 callback;
    private float elapsed;
    private boolean fired;

    public b_2(float interval, boolean repeat, a_2 callback) {
        this.interval = interval;
        this.repeat = repeat;
        this.callback = callback;
    }

    public b_2(float interval, a_2 callback) {
        this(interval, false, callback);
    }

    @Override
    public void onUpdate(float seconds) {
        if (repeat) {
            elapsed += seconds;
            while (elapsed >= interval) {
                elapsed -= interval;
                callback.c(this);
                // Here an interval of 0 or less fires once per tick and then clears the elapsed
                // time. AndEngine's TimerHandler has no such exit from its loop.
                if (interval <= 0f) {
                    elapsed = 0f;
                    break;
                }
            }
        } else if (!fired) {
            elapsed += seconds;
            if (elapsed >= interval) {
                fired = true;
                callback.c(this);
            }
        }
    }

    /** Reset: the elapsed time starts again at 0 and a one-shot handler may fire again. */
    public final void b() {
        reset();
    }

    @Override
    public void reset() {
        fired = false;
        elapsed = 0f;
    }

    public final boolean isFired() {
        return fired;
    }

    public final float getElapsed() {
        return elapsed;
    }
}
