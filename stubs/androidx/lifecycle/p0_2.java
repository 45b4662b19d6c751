// Stand-in for androidx.lifecycle.SavedStateHandleSupport (lifecycle >= 2.5; the class path has 2.3.1).
package androidx.lifecycle;

public final class p0_2 {
    /** getSavedStateHandlesVM(owner) */
    public static Object f(ViewModelStoreOwner owner) {
        // This always returns null, whereas lifecycle returns the owner's SavedStateHandlesVM and
        // creates it on first use.
        return null;
    }
}
