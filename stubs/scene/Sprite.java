// Stand-in for AndEngine: Sprite under a readable name (a zg.a_2 whose touch method is onAreaTouched).
package scene;

import input.TouchEvent;

public class Sprite extends zg.a_2 {
    public Sprite(float x, float y, float width, float height, Object region) {
        super(x, y, width, height, region);
    }

    public Sprite(float x, float y, float width, float height, lh.a_2 region) {
        super(x, y, width, height, (Object) region);
    }

    @Override
    public boolean v(ch.b_2 event, float localX, float localY) {
        return onAreaTouched(TouchEvent.of(event), localX, localY);
    }

    /** Readable onAreaTouched; override this. */
    public boolean onAreaTouched(TouchEvent event, float localX, float localY) {
        return false;
    }
}
