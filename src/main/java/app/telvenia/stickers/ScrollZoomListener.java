/*
 * Turns vertical scroll-wheel events into ScaleController factors of 1 + 0.1 × the axis value. An
 * axis value of 1 gives 1.1, and -1 gives 0.9.
 */
package app.telvenia.stickers;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollZoomListener implements View.OnGenericMotionListener {
    public final ScaleController controller;

    public ScrollZoomListener(ScaleController scaleController) {
        this.controller = scaleController;
    }

    @Override
    public final boolean onGenericMotion(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_SCROLL)
            return false;
        float axisValue = motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
        // A zero vertical value, such as a purely horizontal scroll, is consumed without any
        // scaling.
        if (axisValue == 0.0f)
            return true;
        this.controller.applyScale((axisValue * 0.1f) + 1.0f);
        return true;
    }
}
