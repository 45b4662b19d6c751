/*
 * A static weak reference, so holding the screen here does not keep it from being garbage
 * collected.
 */
package app.session;

import java.lang.ref.WeakReference;

/** The pad screen of this process, held weakly. */
public final class SessionHolder {
    public static WeakReference<?> activityRef;

    private SessionHolder() {
    }
}
