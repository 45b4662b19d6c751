// Stand-in for Google Mobile Ads (play-services-ads): AppOpenAd; loads at once, shows nothing, reports shown and dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;

public class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener onPaidEventListener;
    private boolean immersive;
    private boolean used;

    protected AppOpenAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        // Calls back before load returns, unlike the real SDK, which loads over the network and
        // calls back later.
        if (AdStandIn.failLoads) loadCallback.onAdFailedToLoad(AdStandIn.noFill());
        else loadCallback.onAdLoaded(new AppOpenAd(adUnitId));
    }

    public String getAdUnitId() { return adUnitId; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setImmersiveMode(boolean immersive) { this.immersive = immersive; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }
    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void show(Activity activity) {
        final FullScreenContentCallback cb = callback;
        if (used) {
            AdStandIn.post(() -> { if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")); });
            return;
        }
        used = true;
        AdStandIn.recordShow("appopen", adUnitId);
        // No UI appears: shown, impression and dismissed come together in one main-looper post.
        AdStandIn.post(() -> {
            if (cb == null) return;
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            cb.onAdDismissedFullScreenContent();
        });
    }
}
