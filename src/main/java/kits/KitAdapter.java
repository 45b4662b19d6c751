/*
 * Keeps the adapter in a static field, which is null until it is set, for callers without a page
 * reference.
 */
package kits;

import androidx.recyclerview.widget.RecyclerView;

/** The store grid's adapter that the filter callback refreshes; set by KitsFragment. */
public final class KitAdapter {
    public static RecyclerView.Adapter<?> listAdapter;

    private KitAdapter() {
    }
}
