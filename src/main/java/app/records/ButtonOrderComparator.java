/*
 * Orders objects in one of two ways picked by kind: kind 0 passes both arguments to a function
 * held in source and uses its numeric result, while any other kind treats source as a toggle group
 * and ranks its buttons by checked state, then pressed state, then position in the group.
 */
package app.records;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

import app.serial.MultiCaseFunction;

public final class ButtonOrderComparator implements Comparator {
    public final int kind;
    public final Object source;

    public ButtonOrderComparator(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((Number) ((MultiCaseFunction) this.source).invoke(obj, obj2)).intValue();
            default:
                ViewGroup group = (MaterialButtonToggleGroup) this.source;
                MaterialButton firstButton = (MaterialButton) obj;
                MaterialButton lastButton = (MaterialButton) obj2;
                // Boolean ordering puts false before true, so an unchecked button sorts ahead of a
                // checked one; a tie falls through to the pressed test and then to the child
                // index.
                int compareTo = Boolean.valueOf(firstButton.isChecked()).compareTo(lastButton.isChecked());
                if (compareTo != 0) {
                    return compareTo;
                }
                compareTo = Boolean.valueOf(firstButton.isPressed()).compareTo(lastButton.isPressed());
                if (compareTo != 0) {
                    return compareTo;
                }
                return Integer.compare(group.indexOfChild(firstButton), group.indexOfChild(lastButton));
        }
    }
}
