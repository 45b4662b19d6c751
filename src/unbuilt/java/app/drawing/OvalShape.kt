package app.drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** Een ovaal binnen een vierkant met de meegegeven grootte. */
object OvalShape : ParticleShape {
    /**
     * One rect shared by every draw call, so nothing is allocated per particle.
     */
    @JvmField
    val bounds = RectF()

    override fun draw(canvas: Canvas, paint: Paint, size: Float) {
        bounds.set(0f, 0f, size, size)
        canvas.drawOval(bounds, paint)
    }
}
