/*
 * run() moves to the UI thread, where request() sets up ConsentHolder and asks UMP for a consent
 * update. Either the form's dismiss listener (ConsentCallback) or the update error then leads to
 * finish(). finish() is guarded by done, starts the ads only when
 * consentInformation.canRequestAds() is true, and then runs onDone. startAds() fills every empty
 * unit id with a sample id before starting the loads, because InterstitialState.load returns early
 * on an empty id.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import adState.InterstitialState;
import app.pads.ui.AppSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Startup consent, then ads: asks the consent service (UMP) for the consent state, shows the
 * consent form if one is required, then, when ads may be requested, initialises the ads SDK and
 * starts loading the interstitial, rewarded, backfill and app-open ads (not for premium users).
 * onDone runs once at the end on the UI thread, whatever the outcome. May be started on any thread.
 */
public final class ConsentTask implements Runnable {
    /** Google's published sample ad units, used while no unit id is set. */
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    public static final String APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public final Activity activity;
    public final String appId;
    public final Function0<?> onDone;
    public final int kind;
    /**
     * Set by the first finish(), so the ads start and onDone runs at most once per task even if
     * both UMP paths report.
     */
    private boolean done;

    public ConsentTask(Activity activity, String appId, Function0<?> onDone, int kind) {
        this.activity = activity;
        this.appId = appId;
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public void run() {
        // runOnUiThread runs request at once when already on the UI thread, and otherwise posts it
        // there.
        activity.runOnUiThread(this::request);
    }

    private void request() {
        // init must come first: consentInformation is null until it runs, and the next line reads
        // it.
        ConsentHolder.init(activity);
        ConsentInformation info = ConsentHolder.consentInformation;
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setAdMobAppId(appId)
                .setTagForUnderAgeOfConsent(false)
                .build();
        // When no form is required, UMP still calls the dismiss listener, so finish() is reached
        // on every successful update.
        info.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                        new ConsentCallback(activity, () -> {
                            finish();
                            return Unit.INSTANCE;
                        })),
                error -> {
                    Log.w("ADS", "consent info: " + error.getErrorCode() + " " + error.getMessage());
                    // A failed update still finishes: ads start only if an earlier consent state
                    // already allows requests, and onDone runs regardless.
                    finish();
                });
    }

    private void finish() {
        if (done) return;
        done = true;
        ConsentInformation info = ConsentHolder.consentInformation;
        // When canRequestAds() is false, neither the SDK nor any load starts, but onDone still
        // runs.
        if (info != null && info.canRequestAds()) startAds();
        if (onDone != null) onDone.invoke();
    }

    private void startAds() {
        // The SDK is initialised even for premium users; only the ad loads below are skipped for
        // them.
        MobileAds.initialize(activity);
        if (AppSettings.get(activity).isPremium()) return;
        // Each default applies only to a null or empty id, so a unit id set earlier is kept.
        if (InterstitialState.adUnitId == null || InterstitialState.adUnitId.isEmpty()) InterstitialState.adUnitId = INTERSTITIAL_AD_UNIT_ID;
        if (com.bumptech.glide.c_2.c == null || com.bumptech.glide.c_2.c.isEmpty()) com.bumptech.glide.c_2.c = REWARDED_AD_UNIT_ID;
        if (com.bumptech.glide.c_2.d == null || com.bumptech.glide.c_2.d.isEmpty()) com.bumptech.glide.c_2.d = INTERSTITIAL_AD_UNIT_ID;
        if (AppOpenAdManager.INSTANCE.getAdUnitId().isEmpty()) AppOpenAdManager.INSTANCE.setAdUnitId(APP_OPEN_AD_UNIT_ID);
        InterstitialState.load(activity);
        com.bumptech.glide.c_2.t(activity);
        AppOpenAdManager.INSTANCE.loadAd(activity);
    }
}
