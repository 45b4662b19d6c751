// Stand-in for AndEngine: Scene (obfuscated wg.a_2): an entity tree root with touch areas.
package wg;

import java.util.ArrayList;

public class a_2 extends tg.a_2 {
    private final ArrayList<vg.Shape> touchAreas = new ArrayList<>();

    public a_2() {
        super(0f, 0f);
    }

    /** registerTouchArea. */
    public void t(vg.Shape area) {
        touchAreas.add(area);
    }

    public final void registerTouchArea(vg.Shape area) {
        t(area);
    }

    public final boolean unregisterTouchArea(vg.Shape area) {
        return touchAreas.remove(area);
    }

    public final void clearTouchAreas() {
        touchAreas.clear();
    }

    public final ArrayList<vg.Shape> getTouchAreas() {
        return touchAreas;
    }

    /**
     * Gives the event to the touch areas from the last registered to the first: only to areas that
     * are visible (with all their parents) and contain the point; calls area.v(event, localX,
     * localY) and stops at the first that returns true.
     */
    public boolean onSceneTouchEvent(ch.b_2 event) {
        // Only touch areas see the event. AndEngine's Scene also passes it to a child scene and to
        // a scene touch listener, neither of which exists here.
        vg.Shape[] areas = touchAreas.toArray(new vg.Shape[0]);
        for (int i = areas.length - 1; i >= 0; i--) {
            vg.Shape area = areas[i];
            if (!area.isShownInTree()) {
                continue;
            }
            float[] local = area.sceneToLocal(event.getX(), event.getY());
            if (local[0] < 0f || local[0] > area.G || local[1] < 0f || local[1] > area.H) {
                continue;
            }
            if (area.v(event, local[0], local[1])) {
                return true;
            }
        }
        return false;
    }
}
