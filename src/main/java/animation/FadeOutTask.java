/*
 * A Runnable whose kind selects the reset. Only kind 24 does anything, and any other kind runs as
 * a no-op. For kind 24, target must be a View, or the cast throws.
 */
package animation;

import android.view.View;

import br.com.dalvelio.funkbrasil.R;

/**
 * Delayed view resets. Kind 24: the metronome screen's tap pad (target) gets its normal
 * background back after the tap highlight.
 */
public final class FadeOutTask implements Runnable {
    public final Object target;
    public final int kind;

    public FadeOutTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24: {
                View pad = (View) target;
                pad.setBackgroundResource(R.drawable.bg_radius_corner);
                pad.requestLayout();
                break;
            }
            default:
                break;
        }
    }
}
