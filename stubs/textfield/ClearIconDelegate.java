// Stand-in for com.google.android.material.textfield.ClearTextEndIconDelegate (package-private in Material).
package textfield;

public class ClearIconDelegate {
    /**
     * Does nothing here, whereas Material's ClearTextEndIconDelegate animates the clear icon in or
     * out.
     */
    public void animateIcon(boolean show) {
    }
}
