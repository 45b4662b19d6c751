/*
 * Reuses the Kit type for grid rows that carry only a special negative id.
 */
package kits;

import app.kits.support.Kit;

/** A row of the store grid that is no kit: id -1 is the filter row, -2 the "every week" row. */
public final class KitEntry extends Kit {
    public KitEntry(int id) {
        super(id);
    }
}
