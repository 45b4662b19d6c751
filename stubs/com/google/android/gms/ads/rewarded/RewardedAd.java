// Stand-in for Google Mobile Ads (play-services-ads): RewardedAd; loads at once, shows nothing, grants its reward and reports shown and dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener onPaidEventListener;
    private boolean used;

    protected RewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        if (AdStandIn.failLoads) loadCallback.onAdFailedToLoad(AdStandIn.noFill());
        else loadCallback.onAdLoaded(new RewardedAd(adUnitId));
    }

    public String getAdUnitId() { return adUnitId; }
    /**
     * Fixed at amount 1 of type "reward"; the real ad returns the reward configured for its ad
     * unit.
     */
    public RewardItem getRewardItem() { return RewardItem.DEFAULT_REWARD; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setImmersiveMode(boolean immersive) {}
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /** The reward is granted (when {@link AdStandIn#earnReward}) before the dismissal is reported. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        final FullScreenContentCallback cb = callback;
        if (used) {
            AdStandIn.post(() -> { if (cb != null) cb.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")); });
            return;
        }
        used = true;
        // Whether the reward is granted depends on this test flag, read at show time, not on the
        // user watching to the end as with the real SDK.
        final boolean earn = AdStandIn.earnReward;
        AdStandIn.recordShow("rewarded", adUnitId);
        AdStandIn.post(() -> {
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (earn && rewardListener != null) rewardListener.onUserEarnedReward(getRewardItem());
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
