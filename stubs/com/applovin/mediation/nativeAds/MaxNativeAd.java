// Stand-in for the AppLovin SDK (com.applovin): decompiled internal MaxNativeAd, only the members the app calls (no-ops).
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {}
