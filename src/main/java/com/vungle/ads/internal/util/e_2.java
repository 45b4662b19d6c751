/*
 * Logs each paid ad event at debug level under the ADS tag. The log line holds the kind given at
 * construction, the value in micros and the currency code. The value is not passed on anywhere
 * else.
 */
package com.vungle.ads.internal.util;

import android.util.Log;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

/**
 * The app's paid-event listener for full-screen ads (R8 placed it in the Vungle package; it is not
 * Vungle code): logs the reported ad value.
 */
public final class e_2 implements OnPaidEventListener {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        Log.d("ADS", "paid event (" + kind + "): " + adValue.getValueMicros() + " micros " + adValue.getCurrencyCode());
    }
}
