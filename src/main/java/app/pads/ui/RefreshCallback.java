/*
 * A one-shot listener: on its first tick it removes itself from the activity's timer, then posts
 * ActionRunnable 3 to the UI thread.
 */
package app.pads.ui;

import app.actions.ActionRunnable;
import timer.BeatListener;
import timer.BeatTimer;

/** One frame after the first banner has been hidden for the pads scene, shows it again. */
public final class RefreshCallback implements BeatListener {
    public final PadsBaseActivity activity;

    public RefreshCallback(PadsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePassed(BeatTimer timer) {
        // Removing itself first keeps later ticks from posting again.
        activity.getTimer().remove(timer);
        activity.runOnUiThread(new ActionRunnable(3));
    }
}
