/*
 * Maps the pixel rectangle to texture coordinates by dividing each edge by the atlas width or
 * height.
 */
package core.graphics;

import android.graphics.Bitmap;

public final class BitmapRegionImpl extends BitmapRegion {
    public Bitmap bitmap;

    public BitmapRegionImpl(gh.TextureAtlas textureAtlas, int left, int top, int width, int height) {
        super(textureAtlas, left, top, width, height);
    }

    @Override
    public final float getMaxU() {
        // Example: left 16 and width 32 on a 128-wide atlas give maxU 48/128 = 0.375 and minU
        // 16/128 = 0.125. The float cast keeps this from being an integer division.
        return (float) (this.left + this.width) / ((hh.BitmapAtlas) this.source).width;
    }

    @Override
    public final float getMaxV() {
        return (float) (this.top + this.height) / ((hh.BitmapAtlas) this.source).height;
    }

    @Override
    public final float getMinU() {
        return (float) this.left / ((hh.BitmapAtlas) this.source).width;
    }

    @Override
    public final float getMinV() {
        return (float) this.top / ((hh.BitmapAtlas) this.source).height;
    }
}
