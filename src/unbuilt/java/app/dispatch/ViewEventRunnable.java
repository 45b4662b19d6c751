/*
 * Stores five values at construction and, when run, forwards them all to an overloaded p0_2.a,
 * casting the stored callback to the class that type selects.
 */
package app.dispatch;

import android.view.KeyEvent;

import com.inmobi.media.dc_2;
import com.inmobi.media.p0_2;

/** Passes a view (type 0) or an activity (other types) with its timestamp, flag and config to the library. */
public final class ViewEventRunnable implements Runnable {
    public final int type;
    public final p0_2 target;
    /**
     * Typed as KeyEvent.Callback because both View and Activity implement that Android interface,
     * so one field can hold either.
     */
    public final KeyEvent.Callback view;
    public final long timestamp;
    public final boolean flag;
    public final dc_2 config;

    public ViewEventRunnable(p0_2 target, KeyEvent.Callback view, long timestamp, boolean flag, dc_2 config, int type) {
        this.type = type;
        this.target = target;
        this.view = view;
        this.timestamp = timestamp;
        this.flag = flag;
        this.config = config;
    }

    @Override
    public final void run() {
        // Type 0 needs a View stored and any other value an Activity; a mismatch throws
        // ClassCastException when run executes.
        switch (type) {
            case 0:
                com.inmobi.media.p0_2.a(this.target, (android.view.View) this.view, this.timestamp, this.flag, this.config);
                return;
            default:
                com.inmobi.media.p0_2.a(this.target, (android.app.Activity) this.view, this.timestamp, this.flag, this.config);
        }
    }
}
