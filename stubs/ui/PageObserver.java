// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter.FragmentMaxLifecycleEnforcer (package-private in viewpager2).
package ui;

/**
 * update does nothing here. viewpager2's enforcer uses it to set the current page's fragment to
 * RESUMED and cap the others at STARTED.
 */
public class PageObserver {
    /** updateFragmentMaxLifecycle(dataSetChanged) */
    public void update(boolean dataSetChanged) {
    }
}
