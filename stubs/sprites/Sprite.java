// Stand-in for AndEngine: Sprite under a second readable name (same as zg.a_2).
package sprites;

public class Sprite extends zg.a_2 {
    public Sprite(float x, float y, float width, float height, Object region) {
        super(x, y, width, height, region);
    }

    public Sprite(float x, float y, float width, float height, lh.a_2 region) {
        super(x, y, width, height, (Object) region);
    }
}
