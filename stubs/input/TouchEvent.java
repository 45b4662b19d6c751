// Stand-in for AndEngine: TouchEvent under its readable name (same state as ch.b_2).
package input;

import android.view.MotionEvent;

public class TouchEvent extends ch.b_2 {
    public TouchEvent(int action, float x, float y) {
        super(action, x, y);
    }

    public TouchEvent(int action, float x, float y, int pointerId, MotionEvent motionEvent) {
        super(action, x, y, pointerId, motionEvent);
    }

    /** The event itself when it already is a TouchEvent, else a copy. */
    public static TouchEvent of(ch.b_2 event) {
        if (event instanceof TouchEvent) {
            return (TouchEvent) event;
        }
        return new Pointer(event.d, event.getX(), event.getY(), event.getPointerId(), event.getMotionEvent());
    }
}
