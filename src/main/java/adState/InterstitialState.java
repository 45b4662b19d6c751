/*
 * Static interstitial state shared by every screen: load() keeps at most one request in flight
 * into interstitialAd, and showAd() chooses between showing that ad, trying the c_2 backfill path,
 * or running the action at once. The checks run in a fixed order: no activity or a premium user,
 * then skipNext, then whether an ad is ready and allowed (loaded, nothing showing, c_2.e false,
 * cap passed). The cap reads LAST_INTERSTITIAL_SHOWED from ConsentHolder.prefs, so until
 * ConsentHolder.init has run every request passes the cap. The public show* variants differ only
 * in whether the backfill is used and whether the action is posted to the main looper.
 */
package adState;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.ConsentHolder;
import ads.FullScreenAdCallback;
import ads.InterstitialLoadCallback;
import app.pads.ui.AppSettings;
import callbacks.Callback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The interstitial ad shown before an action (returning a song, a kit, closing the pad editor ...).
 * Every show* method runs the action once: after the ad closes, or at once when no ad is shown
 * (premium user, no ad loaded, another full-screen ad up, or the frequency cap not yet passed).
 * The ad callbacks (ads.FullScreenAdCallback kind 0, ads.InterstitialLoadCallback kind 0) keep the
 * fields below.
 * are the same class under other names.
 */
public class InterstitialState {
    private static final String TAG = "ADS";

    /**
     * Empty until ConsentTask.startAds or another caller sets it; load() does nothing while it is
     * empty.
     */
    public static String adUnitId = "";
    public static InterstitialAd interstitialAd;
    public static boolean isLoading;
    /** True while the interstitial is on screen. */
    public static boolean isShowing;
    /** Set after a backfill interstitial closed (before its action runs). */
    public static boolean backfillPending;
    /** True from a show request until the ad's action ran; screens reset it when they open. */
    public static boolean isActive;
    /** When set, the next show request runs its action without an ad (and clears the flag). */
    public static boolean skipNext;

    protected InterstitialState() {}

    /** Starts loading the interstitial unless one is loaded or loading (not for premium users). */
    public static void load(Context context) {
        if (context == null || AppSettings.get(context).isPremium()) return;
        // Only one request at a time: an ad already held or a load in flight makes this return, so
        // repeated calls cost nothing.
        if (adUnitId == null || adUnitId.isEmpty() || interstitialAd != null || isLoading) return;
        isLoading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback(0));
    }

    /** Shows the interstitial, then runs action; runs action at once when no ad is shown. */
    public static void show(Activity activity, Function0<?> action) {
        showAd(activity, asCallback(action), false);
    }

    public static void showInterstitial(Activity activity, Function0<?> action) {
        show(activity, action);
    }

    public static void runWithInterstitial(Activity activity, Function0<?> action) {
        show(activity, action);
    }

    public static void showThenRun(Activity activity, Function0<?> action) {
        show(activity, action);
    }

    /** Like {@link #show} but the action is posted to the main thread instead of run in place. */
    public static void showThenRunLater(Activity activity, Function0<?> action) {
        // The Handler is bound to the main looper whatever thread calls this method.
        final Handler main = new Handler(Looper.getMainLooper());
        show(activity, () -> {
            // The wrapper returns at once, and the real action runs on a later pass of the main
            // loop, after the current callback or call has returned.
            main.post(action::invoke);
            return Unit.INSTANCE;
        });
    }

    /** Like {@link #show}, but when no interstitial is loaded the backfill interstitial is tried. */
    public static void showInterstitialOnFail(Activity activity, Function0<?> action) {
        showAd(activity, asCallback(action), true);
    }

    /** value limited to [min, max]. */
    public static int clamp(int value, int min, int max) {
        // Example: clamp(15, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0.
        return Math.max(min, Math.min(max, value));
    }

    private static void showAd(Activity activity, Callback action, boolean backfill) {
        if (activity == null || AppSettings.get(activity).isPremium()) {
            action.invoke();
            return;
        }
        if (skipNext) {
            skipNext = false;
            action.invoke();
            return;
        }
        // The field is read once, so the checks and show() below use the same ad even if a
        // callback replaces the field meanwhile.
        InterstitialAd ad = interstitialAd;
        if (ad == null || isShowing || com.bumptech.glide.c_2.e || !capPassed()) {
            // Only a missing ad starts a load; an ad held back by the cap or by another ad on
            // screen is kept for a later request.
            if (ad == null) load(activity);
            // The backfill is tried only for showInterstitialOnFail and only under the same gates
            // as the main ad. So while the cap has not passed, the action runs directly on both
            // paths.
            if (backfill && com.bumptech.glide.c_2.b != null && !isShowing && !com.bumptech.glide.c_2.e && capPassed()) {
                com.bumptech.glide.c_2.D(activity, action);
            } else {
                action.invoke();
            }
            return;
        }
        isActive = true;
        // isActive is false again by the time the wrapped action runs.
        Callback after = () -> {
            isActive = false;
            return action.invoke();
        };
        Log.d(TAG, "INTERSTITIAL - show");
        // The callback is attached before show(), so it receives every full-screen event of this
        // showing and is the only thing that later runs the wrapped action.
        ad.setFullScreenContentCallback(new FullScreenAdCallback(activity, after, 0));
        ad.show(activity);
    }

    /** The last full-screen ad is older than AdClickHelper.interstitialSecondsCap. */
    static boolean capPassed() {
        SharedPreferences prefs = ConsentHolder.prefs;
        if (prefs == null) return true;
        long last = prefs.getLong("LAST_INTERSTITIAL_SHOWED", 0L);
        // Example with a 30-second cap: a last showing at 1000000 ms allows the next one only once
        // the clock passes 1030000. A stored 0 means no showing has been recorded yet.
        return last == 0L || last + util.AdClickHelper.interstitialSecondsCap * 1000L < System.currentTimeMillis();
    }

    static Callback asCallback(Function0<?> action) {
        if (action instanceof Callback) return (Callback) action;
        return action::invoke;
    }

    /** Drops the interstitial and loads a new one. */
    public static void reset(Context context) {
        // Clearing interstitialAd and isLoading first lets load's guard pass, so a new request
        // starts unless the user is premium or the unit id is empty.
        reset();
        load(context);
    }

    public static void reset() {
        interstitialAd = null;
        isLoading = false;
        isShowing = false;
        backfillPending = false;
        isActive = false;
        skipNext = false;
    }
}
