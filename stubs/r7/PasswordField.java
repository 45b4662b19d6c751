// Stand-in for Material's PasswordToggleEndIconDelegate as R8 left it (Material >= 1.5 internals): the text field's EditText and the end-icon state refresh.
package r7;

import android.widget.EditText;

public class PasswordField {
    public EditText textView;

    /** textInputLayout.refreshEndIconDrawableState() */
    public void notifyChanged() {
    }
}
