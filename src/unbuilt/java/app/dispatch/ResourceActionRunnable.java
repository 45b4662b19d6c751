package app.dispatch;

import com.inmobi.media.U0;

/** Runs one of several single-argument library callbacks on the target, selected by {@code type}. */
public final class ResourceActionRunnable implements Runnable {
    public final int type;
    public final U0 target;

    public ResourceActionRunnable(U0 target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Type 0 and 1 go to M0, any other value goes to U0.e.
        switch (type) {
            case 0:
                com.inmobi.media.M0.a(this.target);
                return;
            case 1:
                com.inmobi.media.M0.b(this.target);
                return;
            default:
                com.inmobi.media.U0.e(this.target);
        }
    }
}
