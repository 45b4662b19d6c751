// Stand-in for the package-private members of Material's BottomSheetBehavior (viewRef, viewDragHelper, state, setStateInternal) that R8 made public under short names; read here from the same package.
package com.google.android.material.bottomsheet;

import android.view.View;
import androidx.customview.widget.ViewDragHelper;
import java.lang.ref.WeakReference;

public final class BottomSheetFields {
    private BottomSheetFields() {
    }

    public static WeakReference<? extends View> viewRef(BottomSheetBehavior<?> behavior) {
        return behavior.viewRef;
    }

    public static ViewDragHelper viewDragHelper(BottomSheetBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }

    public static int state(BottomSheetBehavior<?> behavior) {
        return behavior.state;
    }

    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
