// Stand-in for AndEngine: BitmapTextureAtlas under a readable name; holds the atlas state for hh.a_2 and atlas.ImageAtlas.
package hh;

import java.util.ArrayList;

public class BitmapAtlas extends app.textures.TextureResource implements gh.TextureAtlas {
    public final int width;
    public final int height;
    public final gh.b_2 options;
    /** The image sources placed on this atlas (imagesource.ImageSource objects). */
    public final ArrayList<Object> sources = new ArrayList<>();
    public boolean needsUpdate;

    public BitmapAtlas(int width, int height) {
        this(width, height, gh.b_2.a);
    }

    public BitmapAtlas(int width, int height, gh.b_2 options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    /**
     * No size or position check here, unlike AndEngine, which throws IllegalArgumentException for
     * a source that does not fit the atlas.
     */
    public final void addSource(Object source) {
        sources.add(source);
        needsUpdate = true;
    }

    public final void clearSources() {
        sources.clear();
        needsUpdate = true;
    }
}
