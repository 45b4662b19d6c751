/*
 * Holds a U0 target and a yc_2 argument and, when run, passes both in that order to one static U0
 * method.
 */
package app.dispatch;

import com.inmobi.media.U0;
import com.inmobi.media.yc_2;

/** Runs one of two two-argument library callbacks, selected by {@code type}. */
public final class PairActionRunnable implements Runnable {
    public final int type;
    public final U0 target;
    public final yc_2 argument;

    public PairActionRunnable(U0 target, yc_2 argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Type 0 calls c; every other value, such as 1 or -1, calls b.
        switch (type) {
            case 0:
                com.inmobi.media.U0.c(this.target, this.argument);
                return;
            default:
                com.inmobi.media.U0.b(this.target, this.argument);
        }
    }
}
