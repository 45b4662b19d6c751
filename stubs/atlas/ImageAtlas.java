// Stand-in for AndEngine: BitmapTextureAtlas under a readable name (same as hh.a_2).
package atlas;

public class ImageAtlas extends hh.a_2 {
    public ImageAtlas(int width, int height) {
        super(width, height);
    }

    public ImageAtlas(int width, int height, gh.b_2 options) {
        super(width, height, options);
    }
}
