/*
 * Runnable with two unrelated modes, one per constructor. Mode 0 is a bounded poll run by a
 * ScheduledExecutorService. Once AppSettings is ready or either checked static field of c_2 is
 * non-null, it posts a KitNotificationStep with count to the UI thread and shuts the executor
 * down. When the budget runs out, it shuts down without posting. Mode 1 passes remaining, count
 * and a Bundle to onActivityResized on the client's b_5 callback.
 */
package app.kit;

import android.os.Bundle;

import br.com.dalvelio.pads.MainActivity;

import java.util.concurrent.ScheduledExecutorService;

import app.pads.ui.AppSettings;

public final class ScheduledCheckRunnable implements Runnable {
    public final int mode;
    public final Object executor;
    public final Object target;
    public final int count;
    public int remaining;

    public ScheduledCheckRunnable(MainActivity mainActivity, ScheduledExecutorService scheduledExecutorService, int i) {
        this.mode = 0;
        this.target = mainActivity;
        this.executor = scheduledExecutorService;
        this.count = i;
        this.remaining = 10;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executor;
                // The decrement comes first, so ten runs check the condition (remaining 9 down to
                // 0) and the eleventh shuts down.
                int i = this.remaining - 1;
                this.remaining = i;
                if (i < 0) {
                    scheduledExecutorService.shutdown();
                    return;
                } else if (AppSettings.getInstance(mainActivity).isReady() || com.bumptech.glide.c_2.a_5 != null || com.bumptech.glide.c_2.b != null) {
                    mainActivity.runOnUiThread(new com.applovin.impl.adview.KitNotificationStep(this, this.count, 5));
                    scheduledExecutorService.shutdown();
                    return;
                } else {
                    return;
                }
            default:
                r.a_2 callback = ((r.f_2) this.target).b_5;
                int i2 = this.remaining;
                Bundle bundle = (Bundle) this.executor;
                callback.onActivityResized(i2, this.count, bundle);
                return;
        }
    }

    /**
     * Mode 1 reuses the fields: executor holds the Bundle, and remaining holds the first int.
     */
    public ScheduledCheckRunnable(r.f_2 client, int i, int i2, Bundle bundle) {
        this.mode = 1;
        this.target = client;
        this.remaining = i;
        this.count = i2;
        this.executor = bundle;
    }
}
