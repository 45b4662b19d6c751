// Stand-in for AndEngine: ScaleModifier (obfuscated ug.f_2): changes both scale fields (q, r).
package ug;

public class f_2 extends FromToModifier {
    public f_2(float duration, float fromScale, float toScale) {
        super(duration, fromScale, toScale);
    }

    @Override
    protected void apply(tg.a_2 entity, float value) {
        entity.setScale(value);
    }
}
