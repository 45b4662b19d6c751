// Stand-in for AndEngine: RectangularShape (common base of Rectangle, Sprite and Text; a touch area).
package vg;

/**
 * Obfuscated fields: E/F = base width/height, G/H = width/height, D = a flag the callers set on
 * menu buttons before attaching them (kept, not used; its readable name is {@code touchable}).
 * {@code width}/{@code height} are readable copies of G/H, refreshed by x() and setSize().
 * v(event, localX, localY) is onAreaTouched: a scene calls it for a registered touch area.
 */
public class Shape extends tg.a_2 {
    public float E;
    public float F;
    public float G;
    public float H;
    public boolean D;
    public boolean touchable;
    public float width;
    public float height;

    public Shape(float x, float y, float width, float height) {
        super(x, y);
        this.E = width;
        this.F = height;
        this.G = width;
        this.H = height;
        this.width = width;
        this.height = height;
    }

    /** Size changed (after G/H were written): refreshes the readable width/height. */
    public void x() {
        this.width = G;
        this.height = H;
    }

    public final void setSize(float width, float height) {
        this.G = width;
        this.H = height;
        x();
    }

    public final float getWidth() {
        return G;
    }

    public final float getHeight() {
        return H;
    }

    public final float getBaseWidth() {
        return E;
    }

    public final float getBaseHeight() {
        return F;
    }

    /** onAreaTouched; coordinates are local to this shape. Returns whether the touch was used. */
    public boolean v(ch.b_2 event, float localX, float localY) {
        return false;
    }

    @Override
    protected final float centreX() {
        return G * 0.5f;
    }

    @Override
    protected final float centreY() {
        return H * 0.5f;
    }

    /** Whether a scene point lies inside this shape (scaled around its centre, through its parents). */
    public final boolean contains(float sceneX, float sceneY) {
        // Rotation is ignored here, because sceneToLocal skips it. AndEngine's contains tests the
        // rotated corners, so a rotated shape can accept or miss different points.
        float[] local = sceneToLocal(sceneX, sceneY);
        return local[0] >= 0f && local[0] <= G && local[1] >= 0f && local[1] <= H;
    }
}
