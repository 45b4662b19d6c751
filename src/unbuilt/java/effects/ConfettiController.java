/*
 * Holds a KonfettiView together with the particle settings that go with it, all set to defaults in
 * the constructor. One Random instance feeds the ParticleSpeed stored in the field named random.
 * colors starts as the single value -65536 and shapes as RectShape.INSTANCE. Both fields can be
 * reassigned, so callers may replace the defaults. renderConfig starts with enabled set to false,
 * and acceleration is fixed at x 0 and y 0.01.
 */
package effects;

import app.drawing.ParticleOptions;
import app.drawing.ParticleShape;
import app.drawing.RectShape;
import app.drawing.Vector2;
import app.emitter.ParticleEmitter;
import app.geometry.Range2D;
import app.motion.ParticleSpeed;

import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

public final class ConfettiController {
    public final KonfettiView konfettiView;
    public final Range2D particleGenerator;
    public final ParticleSpeed random;
    public ParticleEmitter particleEmitter;
    public int[] colors;
    public ParticleShape[] shapes;
    public final ParticleOptions renderConfig;
    public final Vector2 acceleration;

    public ConfettiController(final KonfettiView konfettiView) {
        super();
        this.konfettiView = konfettiView;
        final Random random = new Random();
        final Range2D it = new Range2D(0);
        this.particleGenerator = it;
        final ParticleSpeed random2 = new ParticleSpeed(random);
        this.random = random2;
        final int[] defaultColors = new int[]{-65536};
        this.colors = defaultColors;
        final ParticleShape[] defaultShapes = new ParticleShape[]{RectShape.INSTANCE};
        this.shapes = defaultShapes;
        final ParticleOptions options = new ParticleOptions();
        options.enabled = false;
        this.renderConfig = options;
        final Vector2 gravity = new Vector2(0.0F, 0.01F);
        this.acceleration = gravity;
    }
}
