/*
 * Shades the areas outside a selected pixel range, draws white boundary lines and a playback
 * cursor, and clips all of it to a rounded rectangle. setRangePx clamps the range to the view
 * width, rebuilds both shade squares and moves the boundary lines. Both setRangePx and setCursor
 * reposition the cursor line from the stored fraction. All positions come from measuredWidth and
 * measuredHeight, so the setters need a measured view.
 */
package ralvaria.com.kolbaudiolib.recorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import br.com.dalvelio.funkbrasil.R
import sd.CursorLine
import sd.HandleSquare
import kotlin.math.max
import kotlin.math.min

class WaveformLayerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var startPx: Int? = null  // Posição do startHandle em Pixels
    private var endPx: Int? = null    // Posição do endHandle em Pixels

    /**
     * Replaced with new squares on every setRangePx call.
     */
    var startSquare = HandleSquare(0, 0, 0)
    var endSquare = HandleSquare(0, 0, 0)
    var startLine = CursorLine()
    var endLine = CursorLine()

    /**
     * Stays at -1.0 until setCursor runs, which puts the cursor line at minus the width.
     */
    private var cursorFraction: Double = -1.0
    private val cursorLine = CursorLine()

    private val fillColor: Int
    private val cursorColor: Int

    private val path = Path()
    private val clipRect = RectF()

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.WaveformLayerView)
        fillColor = attributes.getColor(0, Color.BLACK)
        cursorColor = attributes.getColor(1, Color.BLACK)
        attributes.recycle()
    }

    var start: Int?
        get() = startPx
        set(start) {
            this.startPx = start
        }

    var end: Int?
        get() = endPx
        set(end) {
            this.endPx = end
        }

    private fun updateCursorLine() {
        // A fraction of 0.5 on 600 px gives x 300. The line stops 2 px short of the top and
        // bottom.
        val x = (measuredWidth * cursorFraction).toInt()
        cursorLine.apply {
            top.set(x, 2)                    // reutiliza Point
            bottom.set(x, measuredHeight - 2) // reutiliza Point
            setColor(cursorColor)
        }
    }

    fun setRangePx(start: Int, end: Int) {
        // Clamped to [0, measuredWidth], e.g. on an 800 px view -5 becomes 0 and 900 becomes 800.
        // Start and end are not reordered.
        startPx = max(0, min(start, measuredWidth))
        endPx = max(0, min(end, measuredWidth))

        startPx?.let {
            // The start square spans from 0 to the start position and the end square from the end
            // position to the right edge, e.g. width 800 with range 100–700 gives 0–100 and
            // 700–800.
            startSquare = HandleSquare(0, it, measuredHeight).apply {
                x = 0; y = 0; width = it; height = measuredHeight
                setFill(fillColor, 0f)
            }
            startLine.apply {
                top.set(it, 2)
                bottom.set(it, measuredHeight - 2)
                setColor(Color.WHITE)
            }
        }

        endPx?.let {
            endSquare = HandleSquare(it, measuredWidth - it, measuredHeight).apply {
                x = it; y = 0; width = measuredWidth - it; height = measuredHeight
                setFill(fillColor, 0f)
            }
            endLine.apply {
                top.set(it, 2)
                bottom.set(it, measuredHeight - 2)
                setColor(Color.WHITE)
            }
        }

        updateCursorLine()
        invalidate()

        invalidate()
    }

    /**
     * Fractions of the width, e.g. 0.25 and 0.75 on 800 px give 200 and 600.
     */
    fun setRangeFraction(start: Double, end: Double) {
        setRangePx((measuredWidth * start).toInt(), (measuredWidth * end).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        path.reset()

        // Clips to the canvas clip bounds with 20 px rounded corners, so squares and lines are cut
        // at the corners. path and clipRect are fields reused on every draw.
        val clip = canvas.clipBounds
        val rectF = clipRect.apply {
            set(clip.left.toFloat(), clip.top.toFloat(), clip.right.toFloat(), clip.bottom.toFloat())
        }

        path.addRoundRect(rectF, 20f, 20f, Path.Direction.CW)
        canvas.clipPath(path)

        // Desenhar os squares
        startSquare.draw(canvas)
        endSquare.draw(canvas)

        // Linhas apenas se o square não toca a borda
        startPx?.let   { if (it > 1) startLine.draw(canvas) }
        // On an 800 px view, the end line is drawn only when endPx is below 799.
        endPx?.let     { if (it < measuredWidth - 1) endLine.draw(canvas) }

        cursorLine.draw(canvas)
    }

    fun setCursor(cursor: Double) {
        cursorFraction = cursor
        updateCursorLine()
        invalidate()
    }
}
