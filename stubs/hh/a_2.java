// Stand-in for AndEngine: BitmapTextureAtlas (obfuscated hh.a_2).
package hh;

public class a_2 extends BitmapAtlas {
    public a_2(int width, int height, gh.b_2 options) {
        super(width, height, options);
    }

    public a_2(int width, int height) {
        super(width, height);
    }
}
