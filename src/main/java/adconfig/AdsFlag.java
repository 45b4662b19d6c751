/*
 * A static flag only; the class cannot be instantiated, and nothing here clears resetNeeded.
 */
package adconfig;

/** Set when the ads must load anew (the user changed the data consent): the pad screen reloads them on its next resume. */
public final class AdsFlag {
    public static boolean resetNeeded;

    private AdsFlag() {
    }
}
