// Stand-in for AndEngine: SingleValueSpanEntityModifier (one value from -> to over a duration).
package ug;

/** Sets the start value on its first tick and ends exactly at the end value. */
public abstract class FromToModifier extends EntityModifier {
    public final float duration;
    public final float from;
    public final float to;
    private float elapsed;
    private boolean started;

    protected FromToModifier(float duration, float from, float to) {
        this.duration = duration;
        this.from = from;
        this.to = to;
    }

    /** Writes the current value to the entity. */
    protected abstract void apply(tg.a_2 entity, float value);

    /**
     * No listener is told when this starts or finishes, and the value always moves linearly.
     * AndEngine's span modifiers accept a modifier listener and an ease function.
     */
    @Override
    public final float onUpdate(float seconds, tg.a_2 entity) {
        if (finished) {
            return 0f;
        }
        if (!started) {
            started = true;
            apply(entity, from);
        }
        float left = duration - elapsed;
        if (seconds >= left) {
            elapsed = duration;
            finished = true;
            apply(entity, to);
            return Math.max(left, 0f);
        }
        elapsed += seconds;
        apply(entity, from + (to - from) * (elapsed / duration));
        return seconds;
    }

    @Override
    public final float getDuration() {
        return duration;
    }

    public final float getElapsed() {
        return elapsed;
    }

    @Override
    public void reset() {
        super.reset();
        elapsed = 0f;
        started = false;
    }
}
