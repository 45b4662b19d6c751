/*
 * Wraps a full-screen picture region, placed at 0,0 and sized to the screen, which can be read
 * back or swapped after creation.
 */
package padui;

/** The picture behind the pads: the kit's background, or the app's default one. */
public final class BackgroundHolder extends zg.a_2 {
    public BackgroundHolder(float width, float height, lh.b_2 region) {
        super(0f, 0f, width, height, region);
    }

    public lh.b_2 getRegion() {
        return (lh.b_2) J;
    }

    public void setRegion(lh.b_2 region) {
        J = region;
    }
}
