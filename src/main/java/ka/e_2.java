/*
 * Passes the older kit store call d unchanged to InterstitialState.show, so both names share one
 * ad gate.
 */
package ka;

import android.app.Activity;

import adState.InterstitialState;
import kotlin.jvm.functions.Function0;

/** The interstitial gate under the name the kit store's older code uses (TabInternal). */
public final class e_2 {
    private e_2() {
    }

    /** Shows the interstitial, then runs action; runs it at once when no ad is shown. */
    public static void d(Activity activity, Function0<?> action) {
        InterstitialState.show(activity, action);
    }
}
