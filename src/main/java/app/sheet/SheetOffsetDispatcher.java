/*
 * Merges bursts of sheet offset changes into one posted update per animation frame, for either a
 * side sheet or a bottom sheet. The constructor that was used fixes mode, which decides the type
 * that behavior is cast back to. scheduleOffset always stores the newest offset. It posts
 * updateRunnable to the sheet's view only while scheduled is false, then sets scheduled. Later
 * calls, while scheduled stays true, only overwrite offset, so whatever runs the update reads the
 * newest value.
 */
package app.sheet;

import android.view.View;

import app.actions.DelayedAction;
import app.kit.DispatchRunnable;
import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetFields;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetOffsetDispatcher {
    /**
     * 0 marks a side sheet and 1 a bottom sheet. scheduleOffset handles every non-zero value as a
     * bottom sheet.
     */
    public final int mode;
    public final Behavior behavior;
    public final Runnable updateRunnable;
    public int offset;
    /**
     * When true, an update is already posted and another post is skipped.
     */
    public boolean scheduled;

    public SheetOffsetDispatcher(SideSheetBehavior sheet) {
        this.mode = 0;
        this.behavior = sheet;
        this.updateRunnable = new DispatchRunnable(this, 8);
    }

    public SheetOffsetDispatcher(BottomSheetBehavior sheet) {
        this.mode = 1;
        this.behavior = sheet;
        this.updateRunnable = new DelayedAction(this, 23);
    }

    public final void scheduleOffset(int offset) {
        switch (this.mode) {
            case 0:
                final SideSheetBehavior behavior = (SideSheetBehavior) this.behavior;
                // If p is null or gives null, the call returns without storing the offset or
                // posting anything.
                if (behavior.p == null) {
                    break;
                } else if (behavior.p.get() != null) {
                    this.offset = offset;
                    if (!this.scheduled) {
                        View view = (View) behavior.p.get();
                        Runnable action = this.updateRunnable;
                        view.postOnAnimation(action);
                        this.scheduled = true;
                    }
                }
                break;
            default:
                final BottomSheetBehavior behavior1 = (BottomSheetBehavior) this.behavior;
                // Same checks as the side-sheet branch, made on the reference returned by
                // BottomSheetFields.viewRef.
                if (BottomSheetFields.viewRef(behavior1) == null) {
                    break;
                } else if (BottomSheetFields.viewRef(behavior1).get() != null) {
                    this.offset = offset;
                    if (!this.scheduled) {
                        View view1 = (View) BottomSheetFields.viewRef(behavior1).get();
                        Runnable action1 = this.updateRunnable;
                        view1.postOnAnimation(action1);
                        this.scheduled = true;
                    }
                }
                break;

        }
    }
}
