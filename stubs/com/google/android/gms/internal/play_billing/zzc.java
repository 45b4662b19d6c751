// Stand-in for Google Play Billing Library internals (R8-inlined logging helper).
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zzc {
    private zzc() {}

    /** Log a warning with a throwable. */
    public static void zzo(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
