// Stand-in for the AppLovin SDK (com.applovin): decompiled internal ImageViewUtils, only the members app.lesson.ActionRunnable's library kinds call (no-ops).
package com.applovin.impl.sdk.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class ImageViewUtils {
    public static void b(ImageView view, Bitmap bitmap) {
    }
}
