// Stand-in for AndEngine: ParallelEntityModifier (obfuscated ug.e_2): runs its modifiers together.
package ug;

public class e_2 extends EntityModifier {
    private final EntityModifier[] modifiers;

    /**
     * An empty list is accepted here and finishes at the first update, while AndEngine's
     * constructor throws on no modifiers.
     */
    public e_2(EntityModifier... modifiers) {
        this.modifiers = modifiers;
    }

    @Override
    public float onUpdate(float seconds, tg.a_2 entity) {
        if (finished) {
            return 0f;
        }
        float used = 0f;
        boolean allFinished = true;
        for (EntityModifier modifier : modifiers) {
            if (!modifier.isFinished()) {
                used = Math.max(used, modifier.onUpdate(seconds, entity));
            }
            allFinished &= modifier.isFinished();
        }
        finished = allFinished;
        return allFinished ? used : seconds;
    }

    @Override
    public float getDuration() {
        float max = 0f;
        for (EntityModifier modifier : modifiers) {
            max = Math.max(max, modifier.getDuration());
        }
        return max;
    }

    @Override
    public void reset() {
        super.reset();
        for (EntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
