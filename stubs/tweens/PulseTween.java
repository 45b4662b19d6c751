// Stand-in for AndEngine: RotationModifier under a readable name: one full turn (0 to 360 degrees) in the given time.
package tweens;

/**
 * Wrapped in a LoopTween it keeps a pad's loop icon turning while the loop plays; PadSample.stop()
 * cancels it and sets the rotation back with setProgress(0).
 */
public class PulseTween extends ug.RotationModifier {
    public PulseTween(float duration) {
        super(duration, 0f, 360f);
    }
}
