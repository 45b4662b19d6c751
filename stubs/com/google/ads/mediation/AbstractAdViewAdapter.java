// Stand-in for Google Mobile Ads mediation API (play-services-ads): AbstractAdViewAdapter.
package com.google.ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/**
 * Google's AbstractAdViewAdapter also implements the banner adapter interface.
 */
public abstract class AbstractAdViewAdapter implements MediationInterstitialAdapter {
}
