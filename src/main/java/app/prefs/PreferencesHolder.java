/*
 * Static slots, null until other code sets them; the private constructor blocks instances.
 */
package app.prefs;

import android.app.Activity;

import app.pads.ui.AppSettings;

/** The pad screen and its settings, for code that has neither at hand. */
public final class PreferencesHolder {
    public static Activity activity;
    public static AppSettings preferences;

    private PreferencesHolder() {
    }
}
