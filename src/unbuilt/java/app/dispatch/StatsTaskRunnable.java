/*
 * Holds an F5 target and a cc_2 argument and, when run, passes both to one static method of class
 * s_2 rather than of either argument's class.
 */
package app.dispatch;

import com.inmobi.media.F5;
import com.inmobi.media.cc_2;

/** Runs one of two two-argument library callbacks, selected by {@code type}. */
public final class StatsTaskRunnable implements Runnable {
    public final int type;
    public final F5 target;
    public final cc_2 argument;

    public StatsTaskRunnable(F5 target, cc_2 argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 calls d; any other value calls b.
        switch (type) {
            case 0:
                com.inmobi.media.s_2.d(this.target, this.argument);
                return;
            default:
                com.inmobi.media.s_2.b(this.target, this.argument);
        }
    }
}
