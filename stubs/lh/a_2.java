// Stand-in for AndEngine: BaseTextureRegion (common base of lh.b_2 and lh.c_2).
package lh;

/** a = the atlas, e/f = x/y on the atlas, c/d = width/height; f() = region changed (nothing to update). */
public abstract class a_2 {
    public final gh.TextureAtlas a;
    public int c;
    public int d;
    public int e;
    public int f;

    protected a_2(gh.TextureAtlas atlas, int x, int y, int width, int height) {
        this.a = atlas;
        this.e = x;
        this.f = y;
        this.c = width;
        this.d = height;
    }

    public void f() {
    }

    public final int getWidth() {
        return c;
    }

    public final int getHeight() {
        return d;
    }

    public final int getTextureX() {
        return e;
    }

    public final int getTextureY() {
        return f;
    }
}
