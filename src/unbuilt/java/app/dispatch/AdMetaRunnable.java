package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.T1;

/** Passes ad meta info to one of two library callbacks, selected by {@code type}. */
public final class AdMetaRunnable implements Runnable {
    public final int type;
    public final T1 target;
    public final AdMetaInfo info;

    public AdMetaRunnable(T1 target, AdMetaInfo info, int type) {
        this.type = type;
        this.target = target;
        this.info = info;
    }

    @Override
    public final void run() {
        // Type 0 calls T1.z and any other value T1.x with the same target and info.
        switch (type) {
            case 0:
                T1.z(this.target, this.info);
                return;
            default:
                T1.x(this.target, this.info);
        }
    }
}
