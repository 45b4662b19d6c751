// Missing class of unnamed.ClickDispatcher (op 7), written from its caller.
package dc;

import android.app.Activity;

/**
 * The screen that a "privacy options" control belongs to: a tap on it (ClickDispatcher op 7)
 * shows the consent form over this activity.
 */
public final class ActivityHolder {
    /**
     * Held strongly, so this holder keeps the activity reachable for as long as the holder itself
     * is referenced.
     */
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
