// Stand-in for AndEngine helpers that R8 moved into the Glide package: MultiTouch.isSupported (k), and float rounding (o).
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;

public final class f_2 {
    private f_2() {
    }

    /** Whether the device supports multitouch. */
    public static boolean k(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
    }

    /** Rounds a float to the nearest int. */
    public static int o(float value) {
        return Math.round(value);
    }
}
