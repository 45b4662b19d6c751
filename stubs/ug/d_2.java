// Stand-in for AndEngine: LoopEntityModifier (obfuscated ug.d_2): repeats its modifier (forever by default).
package ug;

/**
 * No listener is told when a pass starts or ends, unlike AndEngine's LoopEntityModifier, which
 * accepts a loop listener.
 */
public class d_2 extends EntityModifier {
    public static final int LOOP_FOREVER = -1;

    private final EntityModifier modifier;
    private final int loopCount;
    private int loopsDone;

    public d_2(EntityModifier modifier) {
        this(modifier, LOOP_FOREVER);
    }

    public d_2(EntityModifier modifier, int loopCount) {
        this.modifier = modifier;
        this.loopCount = loopCount;
    }

    @Override
    public float onUpdate(float seconds, tg.a_2 entity) {
        if (finished) {
            return 0f;
        }
        float remaining = seconds;
        while (true) {
            float used = modifier.onUpdate(remaining, entity);
            remaining -= used;
            if (!modifier.isFinished()) {
                break;
            }
            loopsDone++;
            if (loopCount != LOOP_FOREVER && loopsDone >= loopCount) {
                finished = true;
                return seconds - remaining;
            }
            modifier.reset();
            // A zero-length child or no time left: continue on the next tick.
            if (used <= 0f || remaining <= 0f) {
                break;
            }
        }
        return seconds;
    }

    @Override
    public float getDuration() {
        return loopCount == LOOP_FOREVER ? Float.POSITIVE_INFINITY : modifier.getDuration() * loopCount;
    }

    @Override
    public void reset() {
        super.reset();
        loopsDone = 0;
        modifier.reset();
    }
}
