package effects

import android.content.res.Resources
import android.graphics.Paint
import particle.ParticleColor
import particle.ParticleShape
import particle.Vector2
import random.RandomProvider

/**
 * Holds one particle's fixed look and starting state, with sizes converted from dp to pixels using
 * the system display density.
 */
class Particle(
    val origin: Vector2,
    val color: Int,
    size: ParticleColor,
    val shape: ParticleShape,
    val repeats: Boolean,
    val velocity: Vector2,
    sizeFactor: Float
) {
    val density = Resources.getSystem().displayMetrics.density

    val minSize = 5f
    val baseSize = size.sizeDp * Resources.getSystem().displayMetrics.density

    var durationMillis = 2000L
    var speed = 0f

    val baseOffset = 60f

    val position = Vector2(0f, 0f)

    val paint = Paint().also { it.color = color }

    var alpha = 255
    var currentSize = baseSize

    /**
     * Equals (0.29 + 0.87r) times density times sizeFactor for a random r; with r = 0.5, density 2
     * and factor 1 that is 1.45.
     */
    val randomScale = ((density * 0.29f) + RandomProvider.current().nextFloat() * (3 * (density * 0.29f))) * sizeFactor
}
