/*
 * Implements a ViewPager2 page-change callback whose behavior is fixed by mode at construction.
 * Mode 0 keeps a TabLayout's selected tab in step with the page. Mode 1 tells a PageObserver to
 * update on page selection and scroll-state changes. Mode 2 forwards every event to each callback
 * held in an ArrayList. The delegate's type must match the mode or the casts throw
 * ClassCastException, and events a mode does not handle are ignored.
 */
package app.kits.support;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import ui.PageObserver;

public final class TabSelectionDispatcher extends OnPageChangeCallback {
    public final int mode;
    public final Object delegate;

    public TabSelectionDispatcher(Object o, int mode) {
        this.mode = mode;
        this.delegate = o;
    }

    @Override
    public final void onPageSelected(int i) {
        switch (this.mode) {
            case 0:
                TabLayout tabLayout = (TabLayout) this.delegate;
                int selected = tabLayout.getSelectedTabPosition();
                // Skips selectTab when tab i is already the selected one; otherwise tab i is
                // selected with the indicator updated.
                if (selected != i) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    tabLayout.selectTab(tab, true);
                }
                break;
            case 1:
                PageObserver observer = (PageObserver) this.delegate;
                observer.update(false);
                break;
            default:
                try {
                    ArrayList list = (ArrayList) this.delegate;
                    int count = list.size();
                    // The size is read once before the loop and callbacks are called in list
                    // order; a ConcurrentModificationException raised during dispatch surfaces as
                    // an IllegalStateException.
                    for (int index = 0; index < count; ++index) {
                        Object cb = list.get(index);
                        OnPageChangeCallback callback = (OnPageChangeCallback) cb;
                        callback.onPageSelected(i);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Mode 0 has no case here, so scroll-state changes never touch the TabLayout.
        switch (this.mode) {
            case 1:
                PageObserver observer = (PageObserver) this.delegate;
                observer.update(false);
                break;
            case 2:
                try {
                    ArrayList list = (ArrayList) this.delegate;
                    int count = list.size();
                    for (int index = 0; index < count; ++index) {
                        Object cb = list.get(index);
                        OnPageChangeCallback callback = (OnPageChangeCallback) cb;
                        callback.onPageScrollStateChanged(state);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Only mode 2 reacts to scroll offsets; modes 0 and 1 ignore them.
        switch (this.mode) {
            case 2:
                try {
                    ArrayList list = (ArrayList) this.delegate;
                    int count = list.size();
                    for (int index = 0; index < count; ++index) {
                        Object cb = list.get(index);
                        OnPageChangeCallback callback = (OnPageChangeCallback) cb;
                        callback.onPageScrolled(position, offset, offsetPixels);
                    }
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
                break;
        }
    }

    /**
     * The no-argument form builds the fan-out mode with an empty list of initial capacity 3;
     * callbacks receive events only once they are added to that delegate list.
     */
    public TabSelectionDispatcher() {
        this.mode = 2;
        this.delegate = new ArrayList(3);
    }
}
