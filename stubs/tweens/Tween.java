// Stand-in for AndEngine: ScaleModifier under a readable name (same as ug.f_2).
package tweens;

public class Tween extends ug.f_2 {
    public Tween(float duration, float fromScale, float toScale) {
        super(duration, fromScale, toScale);
    }
}
