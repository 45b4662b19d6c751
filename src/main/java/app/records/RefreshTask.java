/*
 * Timer task that calls ActivityRefresher.refresh on the held activity each time it fires. It runs
 * on the Timer's thread, not the UI thread.
 */
package app.records;

import android.app.Activity;

import java.util.TimerTask;

import common.ActivityRefresher;

public final class RefreshTask extends TimerTask {

    public final Activity activity;

    public RefreshTask(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActivityRefresher.refresh(activity);
    }
}
