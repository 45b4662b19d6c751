// Stand-in for AndEngine: TiledTextureRegion (obfuscated lh.c_2).
package lh;

import android.graphics.Bitmap;

/** g/h = tile columns/rows, i/j = current tile column/row. */
public class c_2 extends a_2 {
    public final int g;
    public final int h;
    public int i;
    public int j;
    public Bitmap bitmap;

    public c_2(gh.TextureAtlas atlas, int x, int y, int width, int height, int columns, int rows) {
        super(atlas, x, y, width, height);
        this.g = columns;
        this.h = rows;
    }

    public final int getTileCount() {
        return g * h;
    }

    public final int getTileIndex() {
        return j * g + i;
    }

    /** Moves to tile {@code index} (row by row); an index past the end wraps. */
    public final void setTileIndex(int index) {
        int count = getTileCount();
        if (count <= 0) {
            return;
        }
        int wrapped = ((index % count) + count) % count;
        this.i = wrapped % g;
        this.j = wrapped / g;
        f();
    }

    public final int getTileWidth() {
        return g == 0 ? c : c / g;
    }

    public final int getTileHeight() {
        return h == 0 ? d : d / h;
    }

    /** A copy with its own current tile (what AndEngine's deepCopy gives). */
    public final c_2 copy() {
        c_2 copy = new c_2(a, e, f, c, d, g, h);
        copy.i = i;
        copy.j = j;
        copy.bitmap = bitmap;
        return copy;
    }
}
