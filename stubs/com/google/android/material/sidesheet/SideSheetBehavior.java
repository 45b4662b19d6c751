// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior (Material >= 1.8; the class path has 1.4.0).
package com.google.android.material.sidesheet;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;
import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    /** state */
    public int h;
    /** viewDragHelper */
    public ViewDragHelper i;
    /** viewRef (read by app.sheet.SheetOffsetDispatcher) */
    public WeakReference<V> p;

    /** setStateInternal(state) */
    public void r(int state) {
        // Only stores the state; the real setStateInternal also notifies the sheet's callbacks.
        this.h = state;
    }
}
