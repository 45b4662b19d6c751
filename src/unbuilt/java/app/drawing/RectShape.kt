/*
 * Draws a size×size square at the canvas origin with the given paint.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.Paint

/** Een 'hoekige' vorm. */
object RectShape : ParticleShape {
    override fun draw(canvas: Canvas, paint: Paint, size: Float) = canvas.drawRect(0f, 0f, size, size, paint)
}
