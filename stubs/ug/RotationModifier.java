// Stand-in for AndEngine: RotationModifier (degrees from -> to over a duration).
package ug;

public class RotationModifier extends FromToModifier {
    public RotationModifier(float duration, float fromRotation, float toRotation) {
        super(duration, fromRotation, toRotation);
    }

    @Override
    protected void apply(tg.a_2 entity, float value) {
        entity.setRotation(value);
    }
}
