/*
 * App-wide switches and counters kept as public mutable statics that any class may read or write
 * directly. setAnalyticsEnabled keeps the three analytics names in step. onAdClicked only counts
 * and logs. getRecords wraps the lesson_scores preferences for read-only lookups of a lesson's
 * score and stars.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import kotlin.Pair;

/**
 * The app's remote flags (kept at their defaults: there is no remote config here) and ad-click
 * tracking. The app imports this class from several packages (util, tracking, ads, clicks, config,
 * analytics); the others are empty subclasses, so every name reads the same statics.
 */
public class AdClickHelper {
    // ---- analytics: three names for the one switch "send Firebase events" ----
    public static boolean analyticsEnabled = true;
    /**
     * Writing one of these names directly lets it drift from the other two; setAnalyticsEnabled
     * always sets all three.
     */
    public static boolean enabled = true;
    public static boolean isFirebaseReportEnabled = true;

    // ---- ads ----
    /** Minimum seconds between two full-screen ads (interstitial and app-open). */
    public static long interstitialSecondsCap = 60;
    /** Set when the daily-lesson dialog should not be offered. */
    public static boolean suppressDialog = false;

    // ---- billing / premium screen ----
    /** Use the newer plan ids (p1m, pm2, pm3, promo-mensal) instead of new-month / annual. */
    public static boolean altPlans = false;
    /** Layout variant of the premium screen (0..2). */
    public static long DEFAULT_VARIANT = 0L;
    public static boolean newLayouts = false;
    public static boolean sodaEnabled = false;
    /** Variant of the win-back offer dialog (0..3). */
    public static long variant = 0L;
    /** Remote "treat as premium" flag read by the offer dialog. */
    public static boolean isPremium = false;

    /** Ad clicks counted since start. */
    public static int clickCount = 0;

    /**
     * The constructor is protected so the empty subclasses can extend the class.
     */
    protected AdClickHelper() {}

    /** Turns all three analytics names on or off together. */
    public static void setAnalyticsEnabled(boolean on) {
        analyticsEnabled = on;
        enabled = on;
        isFirebaseReportEnabled = on;
    }

    /** Called by every ad callback when the user taps an ad. */
    public static void onAdClicked(Activity activity) {
        // One count shared by all activities; the activity argument is not read. The count lives
        // only in memory, so it starts again from zero in a new process.
        clickCount++;
        Log.d("ADS", "ad clicked (" + clickCount + ")");
    }

    /** The stored lesson scores. */
    public static Records getRecords(Context context) {
        // The application context is used, so the returned object holds no activity. Every call
        // wraps the same lesson_scores file.
        return new Records(context.getApplicationContext().getSharedPreferences("lesson_scores", Context.MODE_PRIVATE));
    }

    /** Read access to the lesson scores: one float per lesson id. */
    public static final class Records {
        private final SharedPreferences prefs;

        /**
         * Package-private, so code in other packages gets a Records only through getRecords.
         */
        Records(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** first = the score (null when the lesson has none), second = unused (null). */
        public Pair<Float, Object> getScore(String lessonId) {
            // contains is checked first because getFloat would return the 0 default for a missing
            // id, which could not be told apart from a real score of 0.
            if (!prefs.contains(lessonId)) return new Pair<>(null, null);
            return new Pair<>(prefs.getFloat(lessonId, 0f), null);
        }

        /** The lesson's last result for its row: first = the score, second = the stars ("<id>_stars"); null when missing. */
        public Pair<Float, Float> getLastScores(String lessonId) {
            // For example, the stars of lesson "l1" are read from key "l1_stars". If only "l1" is
            // stored, the result is (score, null).
            Float stars = prefs.contains(lessonId + "_stars") ? prefs.getFloat(lessonId + "_stars", 0f) : null;
            return new Pair<>(getScore(lessonId).getFirst(), stars);
        }
    }
}
