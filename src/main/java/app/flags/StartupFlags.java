/*
 * A plain static field, so it lasts until the process ends.
 */
package app.flags;

/** Set once the pad screen has been created in this process. */
public final class StartupFlags {
    public static boolean initialized;

    private StartupFlags() {
    }
}
