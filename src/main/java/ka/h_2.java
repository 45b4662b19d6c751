/*
 * Combines two store actions into the reward and fallback callbacks of one rewarded-ad call.
 */
package ka;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/**
 * The rewarded gate of the kit store (TabInternal, KitsFragment): an unlocked kit is downloaded
 * and then the store goes on.
 */
public final class h_2 {
    private h_2() {
    }

    /**
     * Shows the rewarded ad (com.bumptech.glide.c_2.u). When the reward is earned (at once for
     * premium users) unlock runs and then next; when no ad can be shown only next runs.
     */
    public static void b(Activity activity, Function0<?> unlock, Function0<?> next) {
        // The reward callback runs unlock before next and returns next's result, and the fallback
        // is next itself. So next runs on either path, but unlock runs only on reward.
        com.bumptech.glide.c_2.u(activity, () -> {
            unlock.invoke();
            return next.invoke();
        }, next);
    }
}
