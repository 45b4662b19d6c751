package app.dispatch;

import com.inmobi.media.U0;

/** Runs one of two library callbacks with a target and a weak reference, selected by {@code type}. */
public final class WeakTaskRunnable implements Runnable {
    public final int type;
    public final U0 target;
    public final java.lang.ref.WeakReference ref;

    public WeakTaskRunnable(U0 target, java.lang.ref.WeakReference ref, int type) {
        this.type = type;
        this.target = target;
        this.ref = ref;
    }

    @Override
    public final void run() {
        // Type 0 calls R0.b and any other value R0.a, both taking the target and the reference
        // unchanged.
        switch (type) {
            case 0:
                com.inmobi.media.R0.b(this.target, this.ref);
                return;
            default:
                com.inmobi.media.R0.a(this.target, this.ref);
        }
    }
}
