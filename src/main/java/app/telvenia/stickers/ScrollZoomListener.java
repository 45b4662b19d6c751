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
        // 8 is MotionEvent.ACTION_SCROLL and 9 is AXIS_VSCROLL.
        if (motionEvent.getAction() != 8)
            return false;
        float axisValue = motionEvent.getAxisValue(9);
        if (axisValue == 0.0f)
            return true;
        // A notch of +1 gives 1.1 and -1 gives 0.9.
        this.controller.applyScale((axisValue * 0.1f) + 1.0f);
        return true;
    }
}
