// Stand-in for Google Mobile Ads (play-services-ads): AdView (banner); loads at once and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId = "";
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) { super(context); }
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdSize(AdSize adSize) { this.adSize = adSize; }
    public AdSize getAdSize() { return adSize; }
    public void setAdListener(AdListener listener) { this.adListener = listener; }
    public AdListener getAdListener() { return adListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    /** Reports loaded (or "no fill" while {@link AdStandIn#failLoads}) at once. */
    public void loadAd(AdRequest request) {
        if (destroyed) return;
        AdListener listener = adListener;
        if (listener == null) return;
        // Unlike the real AdView, which loads in the background and calls back later on the main
        // thread, this calls back before loadAd returns, and a null listener means nothing is
        // reported.
        if (AdStandIn.failLoads) listener.onAdFailedToLoad(AdStandIn.noFill());
        else {
            listener.onAdLoaded();
            listener.onAdImpression();
        }
    }

    public void pause() { paused = true; }
    public void resume() { paused = false; }
    public void destroy() { destroyed = true; }
    public boolean isPausedForTest() { return paused; }
}
