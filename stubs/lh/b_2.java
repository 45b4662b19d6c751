// Stand-in for AndEngine: TextureRegion (obfuscated lh.b_2) of the patched fork: g is the region's Bitmap.
package lh;

import android.graphics.Bitmap;

public class b_2 extends a_2 {
    public Bitmap g;

    public b_2(gh.TextureAtlas atlas, int x, int y, int width, int height) {
        super(atlas, x, y, width, height);
    }

    public b_2(gh.TextureAtlas atlas, int x, int y, int width, int height, Bitmap bitmap) {
        super(atlas, x, y, width, height);
        this.g = bitmap;
    }

    public final Bitmap getBitmap() {
        return g;
    }
}
