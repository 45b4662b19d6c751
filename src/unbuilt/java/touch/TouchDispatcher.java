/*
 * Turns the acting pointer of a MotionEvent into a TouchEvent taken from a shared, synchronized
 * pool. It fills in the coordinates, the action and the pointer id, passes the event to the
 * listener and returns the listener's answer. The event is recycled as soon as the listener
 * returns, so a listener must not keep it. The listener must be set before dispatch.
 */
package touch;

import android.util.Log;
import android.view.MotionEvent;

import debug.LogLevels;

import event.TouchEvent;
import event.TouchEventPool;

import gesture.TouchDetector;

import input.TouchListener;

import java.util.Stack;

import pool.ItemPool;

import app.progress.ProgressListener;

public final class TouchDispatcher implements ProgressListener {
    public TouchListener listener;
    public final int slot;

    public TouchDispatcher(int slot) {
        this.slot = slot;
        new TouchDetector(this);
    }
    @Override
    public final void onProgress(float progress) {}


    public boolean dispatchTouch(MotionEvent motionEvent, int action) {
        // The pointer index sits in bits 8 to 15 of the action; for example, an action of 0x0105
        // gives index 1.
        int pointerIndex = (motionEvent.getAction() & 65280) >> 8;
        int pointerId = motionEvent.getPointerId(pointerIndex);
        float xx = motionEvent.getX(pointerIndex);
        float yy = motionEvent.getY(pointerIndex);

        // Take a pooled event; an empty pool grows by its growth step first
        ItemPool pool = TouchEvent.pool;
        Object item;
        synchronized (pool) {
            if (((Stack) pool.items).size() > 0) {
                item = ((Stack) pool.items).pop();
            } else {
                int growth = pool.growth;
                // With growth 1, one item is allocated directly; otherwise growth items are pushed
                // and one is popped, so a growth of 4 leaves 3 in the stack.
                if (growth == 1) {
                    item = pool.allocate();
                } else {
                    synchronized (pool) {
                        Stack items = (Stack) pool.items;
                        for (int n = growth - 1; n >= 0; n--) {
                            items.push(pool.allocate());
                        }
                    }
                    item = ((Stack) pool.items).pop();
                }
                String message = TouchEventPool.class.getName() + "<" + item.getClass().getSimpleName() + "> was exhausted, with " + pool.unrecycledCount
                        + " item not yet recycled. Allocated " + pool.growth + " more.";
                if (LogLevels.compare(6, 4) >= 0) {
                    Log.i("AndEngine", message, null);
                }
            }
            // Counts items handed out, and is updated inside the same lock as the pop.
            pool.unrecycledCount++;
        }
        TouchEvent touch = (TouchEvent) item;

        touch.x = xx;
        touch.y = yy;
        touch.action = action;
        touch.pointerId = pointerId;

        boolean consumed = this.listener.onTouch(touch);

        TouchEvent.pool.recycle(touch);

        return consumed;

    }
}
