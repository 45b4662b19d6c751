/*
 * Runnable for a kit named by a notification. Kind 4 asks the pad screen to load the kit directly.
 * Any other kind passes the kit through the content gate in com.bumptech.glide.c_2 and then
 * downloads it, polling once a second for the kit's kit.json before reloading the kits.
 */
package com.applovin.impl.adview;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.kit.ScheduledCheckRunnable;
import app.util.ZipExtractor;
import br.com.dalvelio.pads.MainActivity;
import com.google.ads.mediation.applovin.c_2;
import kotlin.Unit;

/**
 * The pad screen's steps for a kit named by a notification (the app's own code, which R8 moved
 * into this package). Kind 4: look the kit up again once the kit list has been fetched. Kind 5:
 * the kit's ad is ready: after the rewarded ad, download the kit and load it once it is on the
 * device.
 */
public final class KitNotificationStep implements Runnable {
    public final Object owner;
    public final int kitId;
    public final int kind;

    public KitNotificationStep(Object owner, int kitId, int kind) {
        this.owner = owner;
        this.kitId = kitId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // owner's type depends on kind: a MainActivity for kind 4, a ScheduledCheckRunnable
        // holding the MainActivity otherwise; a mismatch throws ClassCastException.
        if (kind == 4) {
            ((MainActivity) owner).loadKitFromNotification(kitId);
            return;
        }
        MainActivity main = (MainActivity) ((ScheduledCheckRunnable) owner).target;
        // download is both the unlock and the fallback action, so the kit is fetched whether or
        // not an ad could be shown.
        com.bumptech.glide.c_2.u(main, () -> download(main), () -> download(main));
    }

    private Unit download(MainActivity main) {
        c_2.c().b(kitId, main);
        // For kit 12 this is the app data dir plus kit12/kit.json; the poll below treats that
        // file's existence as the end of the download.
        File kitJson = new File(new ZipExtractor(main).getAppDataDir(), "kit" + kitId + File.separator + "kit.json");
        ScheduledExecutorService poll = Executors.newSingleThreadScheduledExecutor();
        poll.scheduleAtFixedRate(() -> {
            if (main.isDestroyed()) {
                poll.shutdown();
                return;
            }
            // The first check runs one second after scheduling, and each call of download has its
            // own executor. shutdown on either exit ends that executor's thread, and the kit
            // reload then runs on it.
            if (!kitJson.exists()) return;
            poll.shutdown();
            c_2.c().h(main, main, false);
            main.loadKitAsync(kitId);
        }, 1, 1, TimeUnit.SECONDS);
        return Unit.INSTANCE;
    }
}
