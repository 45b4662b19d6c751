/*
 * Posts an ActionRunnable of type 2 after delayMillis, truncated to whole milliseconds, on a
 * Handler bound to the calling thread's Looper.
 */
package app.pads.ui;

import android.os.Handler;

import app.actions.ActionRunnable;

public final class DelayedRunnable implements Runnable {
    public final float delayMillis;

    public DelayedRunnable(float delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        new Handler().postDelayed(new ActionRunnable(2), (long) this.delayMillis);
    }
}
