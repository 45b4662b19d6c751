package app.dispatch;

import com.inmobi.media.N8;

/** Runs one of two library callbacks on a weak reference, selected by {@code type}. */
public final class WeakRefActionRunnable implements Runnable {
    public final int type;
    public final java.lang.ref.WeakReference ref;

    public WeakRefActionRunnable(int type, java.lang.ref.WeakReference ref) {
        this.type = type;
        this.ref = ref;
    }

    @Override
    public final void run() {
        // Type 0 calls N8.b and any other value calls N8.a; the reference is passed on as is, even
        // if already cleared.
        switch (type) {
            case 0:
                N8.b(this.ref);
                return;
            default:
                N8.a(this.ref);
        }
    }
}
