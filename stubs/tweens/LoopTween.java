// Stand-in for AndEngine: LoopEntityModifier under a readable name (same as ug.d_2), forever.
package tweens;

public class LoopTween extends ug.d_2 {
    public LoopTween(ug.EntityModifier modifier) {
        super(modifier);
    }
}
