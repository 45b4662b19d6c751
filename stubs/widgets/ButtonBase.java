// Stand-in for AndEngine: Sprite used as a button under a readable name (touch method onTouch(Pointer, x, y)).
package widgets;

import input.Pointer;

/**
 * Java callers read and write the field {@code alpha}; the engine's modifiers write the entity
 * alpha (field k). The two are kept as one value: whichever changed last wins, checked on every
 * tick, before every touch, and in getAlpha()/setAlpha().
 */
public class ButtonBase extends zg.a_2 {
    public float alpha;
    private float syncedAlpha;
    private float syncedK;

    public ButtonBase(float x, float y, float width, float height, Object region) {
        super(x, y, width, height, region);
        alpha = k;
        syncedAlpha = k;
        syncedK = k;
    }

    public ButtonBase(float x, float y, float width, float height, lh.a_2 region) {
        this(x, y, width, height, (Object) region);
    }

    /** Makes {@code alpha} and k one value again. */
    public final void syncAlpha() {
        if (k != syncedK) {
            alpha = k;
        } else if (alpha != syncedAlpha) {
            k = alpha;
        }
        syncedK = k;
        syncedAlpha = alpha;
    }

    @Override
    public float getAlpha() {
        syncAlpha();
        return k;
    }

    @Override
    public void setAlpha(float value) {
        k = value;
        alpha = value;
        syncedK = value;
        syncedAlpha = value;
    }

    @Override
    protected void onManagedUpdate(float seconds) {
        syncAlpha();
    }

    @Override
    public void reset() {
        super.reset();
        setAlpha(k);
    }

    /** Back to the initial state (see tg.a_2.reset()). */
    public final void resetState() {
        reset();
    }

    @Override
    public boolean v(ch.b_2 event, float localX, float localY) {
        syncAlpha();
        return onTouch(Pointer.of(event), localX, localY);
    }

    /** Readable onAreaTouched; override this. */
    public boolean onTouch(Pointer pointer, float localX, float localY) {
        return false;
    }
}
