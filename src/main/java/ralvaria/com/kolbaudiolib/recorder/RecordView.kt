/*
 * Renders audio samples as a filled waveform path with a cursor line. setSamples wraps the samples
 * in a new b_2 holder, picks a renderer by hardware acceleration and calls redraw. redraw splits
 * the samples into one block per column of the width minus wi.a, builds a closed path through each
 * block's extremes and passes it to the renderer's prepare. onDraw then draws the renderer and the
 * cursor. The range setters store pixel positions both here and in the holder's d and e, and a
 * path is only built at a non-zero measured size.
 */
package ralvaria.com.kolbaudiolib.recorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.b_2
import j9.KitManager
import br.com.dalvelio.funkbrasil.R
import n9.FragmentCallback
import rd.WaveformRenderer
import sd.CursorLine
import kotlin.math.max
import kotlin.math.min

class RecordView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var waveform: b_2? = null
    private val waveColor: Int
    private val cursorColor: Int
    /**
     * Assigned by updateCursor, which both redraw and setCursor call.
     */
    private lateinit var cursor: CursorLine
    private val padding: Int

    private var startPx: Int? = null
    private var endPx: Int? = null

    /**
     * Stays at -1.0 until setCursor runs, which puts the cursor at minus the width, outside the
     * view.
     */
    private var cursorFraction: Double = -1.0

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RecordView)

        val background = attributes.getColor(1, Color.WHITE)
        waveColor = attributes.getColor(2, Color.BLACK)
        cursorColor = attributes.getColor(3, Color.BLACK)
        padding = attributes.getDimensionPixelSize(4, 0)
        val blockSize = attributes.getInteger(0, 120)
        attributes.recycle()

    }

    /**
     * setSamples copies start and end into the holder's d and e.
     */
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

    private fun updateCursor() {
        // A fraction of 0.25 on an 800 px view puts the line at x 200, spanning the full height.
        val x = (measuredWidth * cursorFraction).toInt()
        cursor = CursorLine(Point(x, 0), Point(x, measuredHeight))
        cursor.setColor(cursorColor)
    }

    fun redraw() {

        waveform?.apply {
            val paint = f as Paint
            paint.color = waveColor
            paint.isAntiAlias = true
            paint.strokeWidth = 2f
            paint.style = Paint.Style.FILL_AND_STROKE
        }

        val wi = waveform

        if (wi != null) {
            val w = measuredWidth
            val h = measuredHeight
            if ((wi.c as ShortArray?) != null && w != 0 && h != 0) {
                // An unset or negative d becomes 0. An unset or negative e becomes the width minus
                // twice wi.a minus 100, e.g. width 1000 and wi.a 20 give 860.
                if (wi.d == null || (wi.d as Int) < 0) {
                    wi.d = 0
                }
                if (wi.e == null || (wi.e as Int) < 0) {
                    wi.e = -100 + (w - wi.a - wi.a)
                }
                val centerY = h / 2.toFloat()
                val samples = wi.c as ShortArray
                val outputs: MutableList<ShortArray> = ArrayList(w - wi.a)
                // Uses integer division: 48000 samples over 960 columns gives 50 per block. With
                // fewer samples than columns the block size is 0, so every segment is empty.
                val blockSize = samples.size / (w - wi.a)
                var i = 0
                while (i < w - wi.a) {
                    val segment = samples.copyOfRange(i * blockSize, min((i + 1) * blockSize, samples.size))
                    // After the loop, maxSample holds the block's lowest value and minSample its
                    // highest. An empty block leaves them at Short.MAX_VALUE and Short.MIN_VALUE.
                    var maxSample: Short = Short.MAX_VALUE
                    var minSample: Short = Short.MIN_VALUE
                    for (sample in segment) {
                        maxSample = minOf(maxSample, sample)
                        minSample = maxOf(minSample, sample)
                    }
                    outputs.add(shortArrayOf(minSample, maxSample))
                    i++
                }
                val end = min(outputs.size, max(w, 0))
                val path = Path()
                // The path starts at the vertical centre, two pixels right of wi.a. It runs left
                // to right through each column's first stored value, back through the second, and
                // is then closed. y is centerY minus the sample's share of Short.MAX_VALUE times
                // centerY, e.g. 16384 in a 200 px view gives 100 - 50 = 50.
                path.moveTo(wi.a.toFloat() + 2, centerY)
                try {
                    for (i in 2 until end) {

                        val sample = (outputs[i][0].toFloat() / Short.MAX_VALUE.toFloat())

                        path.lineTo(i.toFloat() + wi.a, centerY - (sample * centerY))
                    }
                    for (i in end - 1 downTo 2) {

                        val sample = (outputs[i][1].toFloat() / Short.MAX_VALUE.toFloat())

                        path.lineTo(i.toFloat() + wi.a, centerY - (sample * centerY))
                    }
                }
                catch (t: ArrayIndexOutOfBoundsException) {
                    t.printStackTrace()
                    Log.e("kolb_audio_lib", "start: 2, end: " + end)
                }
                path.close()
                (wi.b as WaveformRenderer?)?.apply {
                        prepare(w, h, path, wi.f as Paint)
                    }
                }
        }
        updateCursor()
    }

    fun setSamples(samples: ShortArray?) {

        try {
            // Each call builds a fresh holder with a new paint and renderer. The current start and
            // end are copied in, so an existing range is kept.
            waveform = b_2()

            val start = start
            val end = end
            val padding = padding

            waveform?.apply {
                f = Paint()
                d = start
                e = end
                c = samples
                a = padding
                b = run {
                    if (isHardwareAccelerated) FragmentCallback(8, false)
                    else
                        KitManager(26, false).apply{
                            rect = Rect()
                        }
                }
            }

            redraw()

            invalidate();
        }
        catch (ex: Exception) {
        }
    }

    fun setRange(start: Double, end: Double) {
        val startPx = (measuredWidth * start).toInt()
        // 100 is taken off the end only, e.g. 0.1 and 0.9 on 1000 px give startPx 100 and endPx
        // 800.
        val endPx = (measuredWidth * end - 100).toInt()
        this.startPx = startPx
        this.endPx = endPx

        waveform?.apply {
            // Também precisamos atualizar o waveform
            // para checar onde desenhar
            this.d = startPx
            this.e = endPx
        }

        redraw()

        invalidate();
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        waveform?.apply {
            (b as WaveformRenderer?)?.apply {
                draw(canvas)
            }
        }
        cursor.draw(canvas)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        redraw()

        invalidate();
    }

    fun setCursor(cursor: Double) {
        cursorFraction = cursor
        updateCursor()

        invalidate();
    }
}
