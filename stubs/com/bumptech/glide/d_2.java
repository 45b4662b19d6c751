// Stand-in for AndEngine helpers that R8 moved into the Glide package: FontFactory's asset base path (b), and small library helpers.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class d_2 {
    /** The font asset base path. */
    public static String b = "";

    private d_2() {
    }

    /** The colour state list at {@code index}: from its resource id when it has one, else inline. */
    public static ColorStateList h(Context context, TypedArray attributes, int index) {
        if (attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = context.getColorStateList(resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return attributes.getColorStateList(index);
    }

    /** A no-op check the pedal listeners call before applying an effect. */
    public static void l() {
    }
}
