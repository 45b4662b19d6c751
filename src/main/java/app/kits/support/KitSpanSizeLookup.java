/*
 * Sizes RecyclerView grid cells from the kit list of the adapter passed in at construction.
 */
package app.kits.support;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

public final class KitSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CollectionSupplier adapter;

    public KitSpanSizeLookup(CollectionSupplier adapter) {
        this.adapter = adapter;
    }

    /**
     * Items with id -1 or -2 and positions outside the list take 3 spans; other kits take 1.
     */
    @Override
    public int getSpanSize(int position) {
        ArrayList kits = this.adapter.kits;
        int lastIndex;
        if (kits != null) {
            lastIndex = kits.size() + -1;
            if (lastIndex >= position) {
                // The labeled block lets a kit whose id is neither -1 nor -2 break out with 1,
                // while -1 and -2 fall through to 3; position is reused to hold the answer. For a
                // list of 5 kits, position 2 with id 7 gives 1 and position 2 with id -2 gives 3.
                spanSize:
                {
                    Kit kit = (Kit) kits.get(position);
                    int id = kit.getId();
                    if (id != -1) {
                        kit = (Kit) kits.get(position);
                        position = kit.getId();
                        if (position != -2) {
                            position = 1;
                            break spanSize;
                        }
                    }

                    position = 3;
                }

                return position;
            }
        }

        position = 3;
        return position;
    }
}
