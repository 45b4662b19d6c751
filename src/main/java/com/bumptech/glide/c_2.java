/*
 * Process-wide ad state and the gate that locked content passes through. t requests a rewarded ad
 * and a backfill interstitial, u shows whichever is ready before the caller's unlock action runs,
 * and D shows only the interstitial. The static flags stop a second load (f, g) or a second show
 * (e) from starting, and reset clears them with the ads. The remaining methods are small unrelated
 * helpers for logging, kotlinx serialization descriptors and a byte range check.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ads.FullScreenAdCallback;
import ads.InterstitialLoadCallback;
import ads.RewardCallback;
import ads.RewardEarned;
import ads.RewardedLoadCallback;
import app.pads.ui.AppSettings;
import callbacks.Callback;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;

/**
 * The app's rewarded / backfill ad helper (R8 placed it in the Glide package; it is not Glide code),
 * plus a few small helpers R8 merged into the same class: o/p debug logging, r/f/g serializer and
 * descriptor builders, j a range check. The ad callbacks in package ads keep the ad fields.
 */
public final class c_2 {
    private static final String TAG = "ADS";

    /** The loaded rewarded ad, or null. */
    public static RewardedAd a_5;
    /** The loaded backfill interstitial, or null. */
    public static InterstitialAd b;
    /** Rewarded ad unit id. */
    public static String c = "";
    /** Backfill interstitial ad unit id. */
    public static String d = "";
    /** True while a rewarded or backfill ad is on screen. */
    public static boolean e;
    /** True while the backfill interstitial loads. */
    public static boolean f;
    /** True while the rewarded ad loads. */
    public static boolean g;
    /** Set when the pad screen is destroyed. */
    public static boolean destroyed;

    private c_2() {}

    // ---- ads ----

    /** Loads the rewarded and the backfill ad when they are missing (not for premium users). */
    public static void t(Activity activity) {
        if (activity == null || AppSettings.get(activity).isPremium()) return;
        AdRequest request = new AdRequest.Builder().build();
        // g is set before the asynchronous load, so another t during loading starts nothing; reset
        // clears it. An empty or null unit id skips that ad.
        if (a_5 == null && !g && c != null && !c.isEmpty()) {
            g = true;
            RewardedAd.load(activity, c, request, new RewardedLoadCallback());
        }
        if (b == null && !f && d != null && !d.isEmpty()) {
            f = true;
            InterstitialAd.load(activity, d, request, new InterstitialLoadCallback(1));
        }
    }

    /**
     * Gate for locked content (kits, loops, lessons, sounds). Premium users get onUnlock at once.
     * Otherwise the rewarded ad is shown and onUnlock runs after it closes, only if the reward was
     * earned; without a rewarded ad the backfill interstitial is shown and onUnlock runs after it;
     * with neither, onFallback runs (and the ads are requested again).
     */
    public static void u(Activity activity, Function0<?> onUnlock, Function0<?> onFallback) {
        if (activity == null) return;
        if (AppSettings.get(activity).isPremium()) {
            onUnlock.invoke();
            return;
        }
        RewardedAd rewarded = a_5;
        // While e is set neither branch shows an ad, so u falls through to the fallback path.
        if (rewarded != null && !e) {
            final RewardEarned earned = new RewardEarned();
            rewarded.setFullScreenContentCallback(new RewardCallback(activity, earned, asCallback(onUnlock)));
            // The reward listener only flags earned; RewardCallback holds the same earned object
            // together with the unlock action.
            rewarded.show(activity, item -> earned.a = true);
            return;
        }
        if (b != null && !e) {
            D(activity, asCallback(onUnlock));
            return;
        }
        // Fallback path: the missing ads are requested for next time, then onFallback, which may
        // be null, runs at once.
        t(activity);
        if (onFallback != null) onFallback.invoke();
    }

    /** Shows the backfill interstitial and runs callback after it closes; runs it at once when there is none. */
    public static void D(Activity activity, Callback callback) {
        InterstitialAd ad = b;
        // Any reason the interstitial can't be shown runs the callback immediately, so the
        // caller's action still runs.
        if (activity == null || ad == null || e || AppSettings.get(activity).isPremium()) {
            callback.invoke();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenAdCallback(activity, callback, 1));
        ad.show(activity);
    }

    /**
     * The ad callbacks take a Callback. A Function0 that already is one is passed through, and any
     * other is wrapped by a method reference.
     */
    private static Callback asCallback(Function0<?> action) {
        if (action instanceof Callback) return (Callback) action;
        return action::invoke;
    }

    /** Drops the rewarded and backfill ads and loads new ones. */
    public static void reset(Activity activity) {
        // Clearing must come first: with the old ads or the in-flight flags still set, t would
        // request nothing.
        reset();
        t(activity);
    }

    public static void reset() {
        a_5 = null;
        b = null;
        // Clearing e also drops the on-screen guard, so u may show an ad again straight away.
        e = false;
        f = false;
        g = false;
    }

    // ---- debug logging ----

    public static void o(String message, Throwable t) {
        Log.d("AndEngine", message, t);
    }

    public static void p(String message, Throwable t) {
        Log.e("AndEngine", message, t);
    }

    // ---- serialization helpers ----

    /** The nullable form of a kotlinx serializer (other values are returned unchanged). */
    @SuppressWarnings("unchecked")
    public static <T> T r(Object serializer) {
        // getNullable wraps a serializer so it also handles null; for example, a String serializer
        // becomes one for String?.
        if (serializer instanceof KSerializer) {
            return (T) BuiltinSerializersKt.getNullable((KSerializer<Object>) serializer);
        }
        return (T) serializer;
    }

    /** buildSerialDescriptor(serialName, kind, typeParameters, builder) of kotlinx serialization. */
    @SuppressWarnings("unchecked")
    public static <T> T f(String serialName, Object kind, Object[] typeParameters, Object builder) {
        // A null typeParameters gives no type parameters; an element that is not a
        // SerialDescriptor throws ClassCastException.
        SerialDescriptor[] params = new SerialDescriptor[typeParameters == null ? 0 : typeParameters.length];
        for (int i = 0; i < params.length; i++) params[i] = (SerialDescriptor) typeParameters[i];
        return (T) SerialDescriptorsKt.buildSerialDescriptor(serialName, (SerialKind) kind, params,
                (kotlin.jvm.functions.Function1<Object, kotlin.Unit>) builder);
    }

    /** buildSerialDescriptor with an empty builder. */
    public static <T> T g(String serialName, Object kind, Object... typeParameters) {
        return f(serialName, kind, typeParameters, (kotlin.jvm.functions.Function1<Object, kotlin.Unit>) x -> kotlin.Unit.INSTANCE);
    }

    /** Throws when [offset, offset + byteCount) is not inside [0, size). */
    public static void j(long size, long offset, long byteCount) {
        // (offset | byteCount) < 0 holds when either value is negative, since OR keeps a set sign
        // bit. Size 10, offset 8, byteCount 3 fails because 10 - 8 = 2 < 3, while byteCount 2
        // passes. Subtracting avoids the overflow that offset + byteCount could cause.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
