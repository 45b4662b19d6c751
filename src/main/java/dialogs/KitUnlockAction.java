// Missing class of app.pedals.model.ClickActionListener (kind 5), written from its caller.
package dialogs;

import android.app.Activity;

import app.kits.support.Kit;
import callbacks.Callback;
import kotlin.Unit;
import launchers.KitOpener;

/**
 * What happens to a locked kit once the rewarded ad paid out (com.bumptech.glide.c_2.u): kind 1
 * downloads it; any other kind opens it (it is on the device already).
 */
public final class KitUnlockAction implements Callback {
    public final Activity activity;
    public final KitOpener opener;
    public final Kit kit;
    /**
     * 1 means download. Every other value, including 0, opens the kit.
     */
    public final int kind;

    public KitUnlockAction(Activity activity, KitOpener opener, Kit kit, int kind) {
        this.activity = activity;
        this.opener = opener;
        this.kit = kit;
        this.kind = kind;
    }

    /**
     * Each call acts again: calling it twice downloads or opens the kit twice, because nothing
     * here remembers an earlier call.
     */
    @Override
    public Object invoke() {
        if (kind == 1) {
            opener.download(kit);
        } else {
            opener.open(kit);
        }
        // The result is always Unit. Only the effect on the opener matters.
        return Unit.INSTANCE;
    }
}
