// Stand-in for AndEngine: R8 switch map over EngineOptions.ScreenOrientation (unboxed to ordinal + 1).
package app.util;

public final class EnumIndex {
    private EnumIndex() {
    }

    /** 1 (landscape) -> 0, 2 (portrait) -> 1, 3 (sensor landscape) -> 2; anything else -> -1. */
    public static int ordinal(int orientation) {
        return orientation >= 1 && orientation <= 3 ? orientation - 1 : -1;
    }
}
