// Missing class of the pad editor's waveform views (ralvaria.com.kolbaudiolib.recorder), written from its callers (RecordView, WaveformLayerView, sd.TrimOverlay, BoundView).
package sd

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point

/** A line from [top] to [bottom] in view pixels: the play cursor or a trim bound. */
class CursorLine(val top: Point, val bottom: Point) {
    /**
     * Both points start at 0,0; they are kept by reference, so a caller that changes top or bottom
     * afterwards moves the line.
     */
    constructor() : this(Point(), Point())

    /**
     * A stroke 3 px wide; the colour stays Paint's default black until setColor is called.
     */
    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        isAntiAlias = true
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun draw(canvas: Canvas) {
        canvas.drawLine(top.x.toFloat(), top.y.toFloat(), bottom.x.toFloat(), bottom.y.toFloat(), paint)
    }
}
