/*
 * Binds one s6_2 target and a type at construction; run passes the target to exactly one static
 * s6_2 method.
 */
package app.dispatch;

import com.inmobi.media.s6_2;

/** Runs one of several single-argument library callbacks on the target, selected by {@code type}. */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final s6_2 target;

    public MultiActionRunnable(s6_2 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Types 0, 1 and 2 call c, e and d; any other value, such as 3, calls b.
        switch (type) {
            case 0:
                s6_2.c(this.target);
                return;
            case 1:
                s6_2.e(this.target);
                return;
            case 2:
                s6_2.d(this.target);
                return;
            default:
                s6_2.b(this.target);
        }
    }
}
