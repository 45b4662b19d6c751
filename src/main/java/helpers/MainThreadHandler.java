/*
 * Provides one app-wide Handler on the main looper, created lazily by start and reached through
 * the static field.
 */
package helpers;

import android.os.Handler;
import android.os.Looper;

/** The app's handler on the main thread, made once when the pad screen is first created. */
public final class MainThreadHandler extends Handler {
    public static MainThreadHandler instance;

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    /** Makes the handler if it isn't there yet. */
    public static void start() {
        // instance stays null until start has run, and later calls keep the first handler.
        if (instance == null) instance = new MainThreadHandler(Looper.getMainLooper());
    }
}
