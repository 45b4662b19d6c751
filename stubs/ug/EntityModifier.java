// Stand-in for AndEngine: IEntityModifier (base of the entity modifiers in ug.*).
package ug;

public abstract class EntityModifier {
    protected boolean finished;

    /** Advances by up to {@code seconds}; returns the seconds used (less once it finishes). */
    public abstract float onUpdate(float seconds, tg.a_2 entity);

    public abstract float getDuration();

    public void reset() {
        finished = false;
    }

    public final boolean isFinished() {
        return finished;
    }
}
