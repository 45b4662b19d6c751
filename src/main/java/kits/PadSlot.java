/*
 * Holds the thirty pad places as fixed shared instances, created once when the class loads.
 */
package kits;

/**
 * One of the 30 pad places on the screen: numbers 1 to 15 are bank "a", 16 to 30 bank "b", each
 * bank 3 rows of 5 columns.
 */
public final class PadSlot {
    private static final PadSlot[] ALL = new PadSlot[30];

    static {
        for (int i = 0; i < ALL.length; i++) ALL[i] = new PadSlot(i + 1);
    }

    public final int number;

    private PadSlot(int number) {
        this.number = number;
    }

    public static PadSlot[] all() {
        // Returns a copy of the table, so callers cannot replace the shared entries.
        return ALL.clone();
    }
}
