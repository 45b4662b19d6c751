/*
 * Abstract base fragment that gives the kit store's list parts one shape to read: the rows in
 * kits, the full set in filters, and the tap action in onKitClicked, which each page supplies.
 * Subclasses fill both lists.
 */
package app.kits.support;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A page of the kit store as its list parts see it (KitsAdapter, KitViewHolder,
 * KitSpanSizeLookup): the rows it shows, the kits the genre filter chooses from, and what a tap on
 * a kit does. {@link KitsFragment} is the page.
 */
public abstract class CollectionSupplier extends Fragment {
    /**
     * The rows shown. On the store page: the filter row (a kit with id -1), the kits that the
     * filter keeps, then the "every week" row (id -2). On the user page: the "new kit" row, then
     * the user's kits.
     */
    public ArrayList<Kit> kits = new ArrayList<>();

    /** The kits the genre filter and the search choose from (the whole store list), or null. */
    public ArrayList<Kit> filters;

    /** The shown rows, under the name the filter callback uses (it adds any rows it is given). */
    @SuppressWarnings("rawtypes")
    public ArrayList getItems() {
        // Returns the kits list itself, not a copy, so rows added through getItems show up in
        // kits.
        return kits;
    }

    /** A kit cell of the store grid was tapped. */
    public abstract void onKitClicked(Kit kit);
}
