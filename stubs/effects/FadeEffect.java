// Stand-in for AndEngine: AlphaModifier under a readable name (same as ug.a_2).
package effects;

public class FadeEffect extends ug.a_2 {
    public FadeEffect(float duration, float fromAlpha, float toAlpha) {
        super(duration, fromAlpha, toAlpha);
    }
}
