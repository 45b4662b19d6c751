/*
 * A plain static field: the screen stored here stays reachable until the field is replaced or
 * cleared.
 */
package app.support;

import android.app.Activity;

/** The pad screen that was created last. */
public final class ActivityRegistry {
    public static Activity activity;

    private ActivityRegistry() {
    }
}
