/*
 * Keeps one SharedPreferences file for kit settings behind a process-wide instance, and hands out
 * user kit ids from a stored counter.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store for kits: the current kit, the last kit-store tab and the id of the
 * next user kit.
 */
public final class KitManager {
    public static final String PREFERENCES_NAME = "br.com.dalvelio.funkbrasil";
    private static KitManager instance;

    public final SharedPreferences preferences;
    /**
     * The same object as preferences, under a second name.
     */
    public final SharedPreferences prefs;

    private KitManager(Context context) {
        // Uses the application context, so the lasting instance holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        prefs = preferences;
    }

    public static synchronized KitManager getInstance(Context context) {
        // Only the first context is used; later calls get the same instance whatever context they
        // pass.
        if (instance == null) instance = new KitManager(context);
        return instance;
    }

    /** The store, or null without a context (a page that is no longer attached). */
    public static KitManager getOrNull(Context context) {
        return context == null ? null : getInstance(context);
    }

    /** The kit that the pad screen loads at start. */
    public void setCurrent(int kitId) {
        // apply writes in the background; the value can be read from this instance at once.
        preferences.edit().putInt("br.com.padmaker.funkbrasil.currentkit", kitId).apply();
    }

    public void setLastKitsTab(int tab) {
        preferences.edit().putInt("com.example.funkbrasil.lastkitstab", tab).apply();
    }

    /** User kit ids start at 1999999999; each call hands out a new one. */
    public synchronized int nextUserKitId() {
        // The first call returns 1999999999 and stores 2000000000; the next returns 2000000000.
        int id = preferences.getInt("br.com.padmaker.funkbrasil.nextuserkitid", 1999999999);
        // commit writes before returning, and the synchronized method keeps two calls from reading
        // the same count, so no id is handed out twice within the process.
        preferences.edit().putInt("br.com.padmaker.funkbrasil.nextuserkitid", id + 1).commit();
        return id;
    }
}
