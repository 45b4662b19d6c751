/*
 * Draws one tile of a sprite sheet, stretched over the view. The sheet comes from an asset path
 * or, failing that, a drawable resource, and is cut into _columns by _rows equal tiles. frameOrder
 * lists tile indices separated by spaces, and _frame picks the current entry of that list. When
 * the delay is at least 0.001 seconds, init posts one delayed FadeOutTask on the handler, and each
 * onDraw then moves _frame on by one entry.
 */
package com.ralvaria.kolb_general.anim

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import br.com.dalvelio.funkbrasil.R
import tasks.FadeOutTask
import java.io.IOException
import java.io.InputStream

class FrameAnimationView constructor(context: Context, attrs: AttributeSet?)
    : View(context, attrs) {

    var resourceId: Int = -1
    var _columns: Int = 1
    var _rows: Int = 1
    var _frameDelay: Float = 1/30f
    /**
     * Changing the order redraws the view but keeps _frame, so _frame must still be a valid index
     * into the new list.
     */
    var frameOrder: String = "0"
        set(value) {
            if (field != value) {
                invalidate()
            }
            field = value
        }
    var _frame: Int = 0
    private val _srcRect: Rect = Rect()
    private val _dstRect: RectF = RectF()
    private val _paint: Paint = Paint()

    var _bitmap: Bitmap? = null
    var assetPath: String? = null
    var _frameChangeHandler: Handler = Handler()
    var frame: Int
        get() = _frame
        set(value) {
            _frame = value
            invalidate()
        }

    init {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameAnimationView)
        resourceId = a.getResourceId(R.styleable.FrameAnimationView_src, -1)
        assetPath = a.getString(R.styleable.FrameAnimationView_assetPath)
        _columns = a.getInt(R.styleable.FrameAnimationView_columns, 1)
        _rows = a.getInt(R.styleable.FrameAnimationView_rows, 1)
        frame = a.getInt(R.styleable.FrameAnimationView_frame, 0)
        frameOrder = a.getString(R.styleable.FrameAnimationView_frameOrder) ?: "0"
        _frameDelay = a.getFloat(R.styleable.FrameAnimationView_frameDelay,   1/30f)
        a.recycle()

        // An asset path wins over resourceId; with neither, or with a failed decode, _bitmap stays
        // null and onDraw draws nothing.
        if (assetPath != null) {
            val assets = context.assets
            var istr: InputStream? = null
            try {
                istr = assets.open(assetPath!!)
                _bitmap = BitmapFactory.decodeStream(istr)
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                if (istr != null) {
                    try {
                        istr.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }

                }
            }
        } else if (resourceId != -1) {
            _bitmap = BitmapFactory.decodeResource(resources, resourceId)
        }

        if (!(_frameDelay < 0.001)) {
            // With the default of 1/30 second the post is delayed by (1/30 * 1000).toLong() = 33
            // ms.
            _frameChangeHandler.postDelayed(FadeOutTask(this, 23), (_frameDelay * 1000).toLong())
        }
    }

    private fun getFrames(): List<Int> {
        // Entries must be integers split by single spaces; anything else makes toInt throw during
        // onDraw.
        return frameOrder.split(" ").map { it.toInt() }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val bm = _bitmap ?: return

        // Integer division drops leftover pixels: a 514 px wide sheet with 4 columns gives 128 px
        // tiles and ignores the last 2 px.
        val tileW = bm.width / _columns
        val tileH = bm.height / _rows
        val frame = getFrames()[_frame]

        // Tiles are numbered row by row: with 4 columns, tile 6 sits at column 2 and row 1.
        val x = (frame % _columns) * tileW
        val y = (frame / _columns) * tileH

        if (_frameDelay > 0.001) {
            // The next draw, which the delayed task posted in init asks for, shows the next entry;
            // the sequence wraps back to its first entry.
            _frame = (_frame + 1) % getFrames().size
        }
        _srcRect.set(x, y, x + tileW, y + tileH)
        // The tile is stretched to the measured size without keeping its aspect ratio.
        _dstRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        canvas.drawBitmap(bm, _srcRect, _dstRect, _paint)
    }

    companion object {
        val ZERO = 0
    }
}
