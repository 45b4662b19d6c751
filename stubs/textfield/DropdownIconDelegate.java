// Stand-in for com.google.android.material.textfield.DropdownMenuEndIconDelegate (package-private in Material).
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownIconDelegate {
    public AutoCompleteTextView autoComplete;
    public boolean dropdownShown;

    /**
     * Does nothing here, whereas Material's DropdownMenuEndIconDelegate animates the dropdown
     * arrow for the new state.
     */
    public void animateIcon(boolean checked) {
    }
}
