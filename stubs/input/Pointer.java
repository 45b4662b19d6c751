// Stand-in for AndEngine: TouchEvent under a second readable name (the engine creates these).
package input;

import android.view.MotionEvent;

public class Pointer extends TouchEvent {
    public Pointer(int action, float x, float y) {
        super(action, x, y);
    }

    public Pointer(int action, float x, float y, int pointerId, MotionEvent motionEvent) {
        super(action, x, y, pointerId, motionEvent);
    }

    /** Whether this is an action-down event. */
    public final boolean isPressed() {
        return a();
    }

    /** The event itself when it already is a Pointer, else a copy. */
    public static Pointer of(ch.b_2 event) {
        if (event instanceof Pointer) {
            return (Pointer) event;
        }
        return new Pointer(event.d, event.getX(), event.getY(), event.getPointerId(), event.getMotionEvent());
    }
}
