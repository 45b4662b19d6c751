/*
 * A track shape with one child thumb; setValue clamps the value and moves the thumb along it.
 */
package app.pads.ui;

/** The sound slider of the menu row: a track and the thumb that sits at its value (0..1). */
public final class SoundSlider extends vg.b_2 {
    public final vg.b_2 thumb;
    public float value;

    public SoundSlider(float x, float y, float width, float height) {
        super(x, y, width, height);
        o(0.3f, 0.3f, 0.3f, 1f);
        // The thumb is a square three track-heights on a side, starting one height above the
        // track.
        thumb = new vg.b_2(0f, -height, height * 3f, height * 3f);
        thumb.o(0.1f, 0.6f, 0.7f, 1f);
        b(thumb);
    }

    /** Moves the thumb to value; with reset it also drops what it was doing (a fade). */
    public void setValue(float value, boolean reset) {
        // Out-of-range values are clamped: 1.4 becomes 1 and -0.2 becomes 0.
        this.value = Math.max(0f, Math.min(1f, value));
        if (reset) thumb.c();
        // A value of 0 puts x at 0, and 1 puts it at G minus thumb.G; 0.5 lands halfway between.
        thumb.setX(this.value * (G - thumb.G));
    }
}
