// Stand-in for AndEngine: SequenceEntityModifier of two modifiers under a readable name (same as ug.g_2).
package tweens;

public class TweenPair extends ug.g_2 {
    public TweenPair(ug.EntityModifier first, ug.EntityModifier second) {
        super(first, second);
    }
}
