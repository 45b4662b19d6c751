// Stand-in for AndEngine: the tile offset of a TiledTextureRegion (obfuscated a0.Strings).
package a0;

public final class Strings {
    private Strings() {
    }

    /** Where tile index of count tiles over size pixels starts, from origin (integer tile size). */
    public static int tileIndex(int size, int count, int index, int origin) {
        return origin + index * (size / count);
    }
}
