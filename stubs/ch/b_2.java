// Stand-in for AndEngine: TouchEvent (obfuscated ch.b_2). Plain value object; nothing is pooled.
package ch;

import android.view.MotionEvent;

public class b_2 {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_MOVE = 2;
    public static final int ACTION_CANCEL = 3;
    public static final int ACTION_OUTSIDE = 4;

    /** The action: 0 down, 1 up, 2 move, 3 cancel, 4 outside. */
    public int d;
    private float x;
    private float y;
    /**
     * The three-argument constructor leaves pointerId at 0 and motionEvent null, while AndEngine's
     * TouchEvent.obtain takes both as arguments.
     */
    private int pointerId;
    private MotionEvent motionEvent;

    /** Builds an event in scene coordinates; a test can use this directly. */
    public b_2(int action, float x, float y) {
        this.d = action;
        this.x = x;
        this.y = y;
    }

    public b_2(int action, float x, float y, int pointerId, MotionEvent motionEvent) {
        this(action, x, y);
        this.pointerId = pointerId;
        this.motionEvent = motionEvent;
    }

    /** Whether this is an action-down event. */
    public final boolean a() {
        return d == ACTION_DOWN;
    }

    public final boolean isActionDown() {
        return d == ACTION_DOWN;
    }

    public final boolean isActionUp() {
        return d == ACTION_UP;
    }

    public final boolean isActionMove() {
        return d == ACTION_MOVE;
    }

    public final int getAction() {
        return d;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final int getPointerId() {
        return pointerId;
    }

    public final MotionEvent getMotionEvent() {
        return motionEvent;
    }

    @Override
    public String toString() {
        return "TouchEvent(action=" + d + ", x=" + x + ", y=" + y + ")";
    }
}
