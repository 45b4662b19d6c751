// Stand-in for AndEngine: TextureOptions (obfuscated gh.b_2); the constants only name a filtering mode.
package gh;

public class b_2 {
    public static final b_2 a = new b_2(false, false);
    public static final b_2 b = new b_2(true, false);
    public static final b_2 g = new b_2(true, true);

    public final boolean linear;
    public final boolean premultiplyAlpha;

    public b_2(boolean linear, boolean premultiplyAlpha) {
        this.linear = linear;
        this.premultiplyAlpha = premultiplyAlpha;
    }
}
