// Stand-in for Google Mobile Ads mediation (com.google.android.gms:play-services-ads): InitializationCompleteCallback, only its members.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
