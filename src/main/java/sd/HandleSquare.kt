// Missing class of the pad editor's waveform views (ralvaria.com.kolbaudiolib.recorder), written from its callers (WaveformLayerView, sd.TrimOverlay, BoundView).
package sd

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

/**
 * A filled box in view pixels: a trim handle, or the shade over the part of the waveform that is
 * left out. [rect] is a scratch rectangle that the callers fill for hit tests and drawing.
 */
class HandleSquare(var x: Int, var width: Int, var height: Int) {
    /**
     * Top edge; it starts at 0, the top of the view, since the constructor takes only x.
     */
    var y: Int = 0
    val rect = Rect()
    val paint = Paint().apply { style = Paint.Style.FILL; isAntiAlias = true }
    private var radius = 0f
    /**
     * Reused by every draw, so drawing allocates nothing.
     */
    private val box = RectF()

    /**
     * x 100 with width 100 gives 200, the x where a start handle meets its line.
     */
    fun right(): Int = x + width

    /** The fill colour, and the corner radius in pixels (0 for square corners). */
    fun setFill(color: Int, radius: Float) {
        paint.color = color
        this.radius = radius
    }

    fun draw(canvas: Canvas) {
        // A zero-width box, such as a shade while its handle sits at the waveform's edge, draws
        // nothing.
        if (width <= 0 || height <= 0) return
        box.set(x.toFloat(), y.toFloat(), right().toFloat(), (y + height).toFloat())
        if (radius > 0f) canvas.drawRoundRect(box, radius, radius, paint) else canvas.drawRect(box, paint)
    }
}
