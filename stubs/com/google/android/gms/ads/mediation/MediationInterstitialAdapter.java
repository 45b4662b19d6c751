// Stand-in for Google Mobile Ads mediation API (play-services-ads): MediationInterstitialAdapter.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
