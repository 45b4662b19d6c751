// Stand-in for AndEngine: SequenceEntityModifier (obfuscated ug.g_2): runs its modifiers one after another.
package ug;

public class g_2 extends EntityModifier {
    private final EntityModifier[] modifiers;
    private int index;

    /**
     * An empty list is accepted here and finishes at the first update, using no time, while
     * AndEngine's constructor throws on no modifiers.
     */
    public g_2(EntityModifier... modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public float onUpdate(float seconds, tg.a_2 entity) {
        if (finished) {
            return 0f;
        }
        float remaining = seconds;
        while (index < modifiers.length) {
            EntityModifier current = modifiers[index];
            remaining -= current.onUpdate(remaining, entity);
            if (!current.isFinished()) {
                break;
            }
            index++;
        }
        if (index >= modifiers.length) {
            finished = true;
        }
        return seconds - remaining;
    }

    @Override
    public float getDuration() {
        float sum = 0f;
        for (EntityModifier modifier : modifiers) {
            sum += modifier.getDuration();
        }
        return sum;
    }

    @Override
    public void reset() {
        super.reset();
        index = 0;
        for (EntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
