/*
 * Shows playback progress as a bar whose fill sprite is resized to the played fraction each time
 * setProgress is called.
 */
package pads;

import sprites.Sprite;

/** The player bar's progress: a dark track and a light fill as wide as the part played. */
public final class ProgressBar extends vg.b_2 {
    public final Sprite fillSprite;
    public float progress;

    public ProgressBar(float x, float y, float width, float height) {
        super(x, y, width, height);
        o(0.2f, 0.2f, 0.2f, 1f);
        fillSprite = new Sprite(0f, 0f, 0f, height, (Object) null);
        fillSprite.n(1f, 0.8f, 0.2f);
        b(fillSprite);
    }

    /** Shows progress (0..1); with reset the fill also drops what it was doing (a fade). */
    public void setProgress(float progress, boolean reset) {
        // Clamps to 0..1 first, so 1.4 becomes 1 and -0.2 becomes 0; the fill's width is then that
        // fraction of G, for example half of it at 0.5.
        this.progress = Math.max(0f, Math.min(1f, progress));
        if (reset) fillSprite.c();
        fillSprite.setSize(this.progress * G, H);
    }
}
