// Stand-in for AndEngine: Sprite / TiledSprite / AnimatedSprite (obfuscated zg.a_2).
package zg;

/**
 * J = the texture region (an lh.b_2, an lh.c_2 for tiles, or any other region object a readable
 * subclass passes). y(index) sets the tile index; on a tiled region it also moves the region's tile.
 */
public class a_2 extends vg.Shape {
    public Object J;
    private int tileIndex;

    public a_2(float x, float y, float width, float height, lh.a_2 region) {
        this(x, y, width, height, (Object) region);
    }

    protected a_2(float x, float y, float width, float height, Object region) {
        super(x, y, width, height);
        this.J = region;
        if (region instanceof lh.c_2) {
            this.tileIndex = ((lh.c_2) region).getTileIndex();
        }
    }

    public final Object getTextureRegion() {
        return J;
    }

    /** setCurrentTileIndex. */
    public void y(int index) {
        // Only records the index and passes it to a tiled region; unlike AndEngine, nothing is
        // marked for redraw.
        this.tileIndex = index;
        if (J instanceof lh.c_2) {
            ((lh.c_2) J).setTileIndex(index);
        }
    }

    public final void setTileIndex(int index) {
        y(index);
    }

    public final int getTileIndex() {
        return tileIndex;
    }

    public final void setCurrentFrame(int frame) {
        y(frame);
    }

    public final int getCurrentFrame() {
        return tileIndex;
    }

    public final void setImageState(int state) {
        y(state);
    }
}
