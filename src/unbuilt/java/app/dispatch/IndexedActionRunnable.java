/*
 * Binds one O1 target and a type at construction; run passes the target to exactly one static O1
 * method chosen by type.
 */
package app.dispatch;

import com.inmobi.media.O1;

/** Runs one of several single-argument library callbacks on the target, selected by {@code type}. */
public final class IndexedActionRunnable implements Runnable {
    public final int type;
    public final O1 target;

    public IndexedActionRunnable(O1 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Types 0 to 3 map to d, c, e and g; any other value, such as 7 or -1, falls to f.
        switch (type) {
            case 0:
                com.inmobi.media.O1.d(this.target);
                return;
            case 1:
                com.inmobi.media.O1.c(this.target);
                return;
            case 2:
                com.inmobi.media.O1.e(this.target);
                return;
            case 3:
                com.inmobi.media.O1.g(this.target);
                return;
            default:
                com.inmobi.media.O1.f(this.target);
        }
    }
}
