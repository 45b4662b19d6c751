// Stand-in for Google Mobile Ads mediation API (play-services-ads): MediationInterstitialListener.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialListener {
    void onAdClosed(MediationInterstitialAdapter adapter);
    void onAdOpened(MediationInterstitialAdapter adapter);
}
