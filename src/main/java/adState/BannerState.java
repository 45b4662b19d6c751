/*
 * Shared static state of the banner ad, held between the screen that creates the banner view and
 * the code that loads it and hands it to a delegate. reset() puts all four fields back to null and
 * false.
 */
package adState;

import com.google.android.gms.ads.AdView;

/**
 * The banner ad: its view (set by the screen that shows it), whether it loaded once, and the
 * banner delegate.
 */
public class BannerState {
    /** The banner view; null until the screen creates it. */
    public static AdView view;
    /** True once the banner loaded for the first time. */
    public static boolean isLoaded;
    /** True while the screen uses a banner. */
    public static boolean active;
    /** The object that handles the banner for the screen (must be set while {@link #active}). */
    public static Object delegate;

    /**
     * The constructor is protected, so the class is not created directly; every field and method
     * is static.
     */
    protected BannerState() {}

    public static void reset() {
        view = null;
        isLoaded = false;
        active = false;
        delegate = null;
    }
}
