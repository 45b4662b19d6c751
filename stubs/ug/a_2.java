// Stand-in for AndEngine: AlphaModifier (obfuscated ug.a_2): changes the entity's alpha (field k).
package ug;

public class a_2 extends FromToModifier {
    public a_2(float duration, float fromAlpha, float toAlpha) {
        super(duration, fromAlpha, toAlpha);
    }

    @Override
    protected void apply(tg.a_2 entity, float value) {
        entity.setAlpha(value);
    }
}
