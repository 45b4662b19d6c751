// Missing class of app.pedals.model.ClickActionListener (kind 7), written from its caller.
package ui;

import android.app.Activity;

import adState.InterstitialState;
import kotlin.jvm.functions.Function0;

/** Small screen helpers. */
public final class UiHelper {
    private UiHelper() {
    }

    /**
     * Runs an action of a list screen after the interstitial (at once when none is shown, e.g. for
     * premium users). A null activity (a page no longer attached) runs nothing.
     */
    public static void runAction(Activity activity, Function0<?> action) {
        // A null action is also dropped here, and nothing is shown.
        if (activity == null || action == null) return;
        // InterstitialState.show receives the action and decides whether an ad comes before it.
        InterstitialState.show(activity, action);
    }
}
