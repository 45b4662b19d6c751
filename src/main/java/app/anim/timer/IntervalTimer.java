/*
 * Counts seconds passed in through onProgress and calls the TickListener once a set interval has
 * passed. It does this either once until reset() is called, or on every interval with the
 * overshoot carried over.
 */
package app.anim.timer;

import app.progress.ProgressListener;

public final class IntervalTimer implements ProgressListener {
    public final float interval;
    public final TickListener listener;
    public final boolean repeat;
    public float elapsed;
    public boolean fired;

    public IntervalTimer(float interval, boolean repeat, TickListener listener) {
        this.interval = interval;
        this.repeat = repeat;
        this.listener = listener;
    }

    @Override
    public final void onProgress(float deltaSeconds) {
        if (repeat) {
            elapsed += deltaSeconds;
            // The remainder carries over, and there is one tick per whole interval. For example,
            // interval 0.5 with a 1.2 s step ticks twice and leaves elapsed at 0.2. A positive
            // interval is needed for this loop to finish.
            while (elapsed >= interval) {
                elapsed -= interval;
                listener.onTick(this);
            }
        } else {
            if (!fired) {
                elapsed += deltaSeconds;
                if (elapsed >= interval) {
                    fired = true;
                    listener.onTick(this);
                }
            }
        }
    }

    public final void reset() {
        fired = false;
        elapsed = 0f;
    }
}
