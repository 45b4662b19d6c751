/*
 * Draws a trim overlay with two draggable handles and turns handle drags into range updates on the
 * hosting record fragment. Colors are read from styled attributes at construction. The overlay is
 * rebuilt from the view size, plus any pending start and end positions, whenever the size changes
 * or setBounds runs, and that rebuild uses up the pending values. onDraw paints the left shade,
 * both handles, the two boundary lines and the right shade from the current overlay. Touch
 * handling accepts a down only on a handle, then moves each dragged handle per pointer, clamps it
 * and pushes the new range into the fragment's trim activity, player and waveform views.
 */
package ralvaria.com.kolbaudiolib.recorder

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import br.com.dalvelio.funkbrasil.R
import n9.FragmentCallback
import recording.OnChangeBoundListener
import sd.TrimOverlay
import kotlin.math.max
import kotlin.math.min

class BoundView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val borderColor: Int?
    private val overlayColor: Int?
    private val handleColor: Int?

    private var overlay: TrimOverlay? = null

    /**
     * Positions waiting for the next overlay build, or null when none is waiting. rebuildOverlay
     * passes them on and clears them, so they shape only one build.
     */
    private var pendingStart: Int? = null
    private var pendingEnd: Int? = null

    /**
     * Set through setOnChangeBoundListener. During drags it is cast to FragmentCallback, and its
     * fragment to KolbRecordFragment, so it must be of that kind.
     */
    private var changeListener: OnChangeBoundListener? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundView)
        // Styleable index 1 feeds the border, 2 the shade and 0 the handles, and each falls back
        // to the given color when the attribute is unset.
        borderColor = typedArray.getColor(1, Color.BLACK)
        overlayColor = typedArray.getColor(2, Color.GRAY)
        handleColor = typedArray.getColor(0, Color.GRAY)

        typedArray.recycle()
    }

    /**
     * Replaces the overlay with a new one sized to the current width and height, so handle
     * positions set by earlier drags are dropped unless pending positions were stored first.
     */
    private fun rebuildOverlay() {
        overlay = TrimOverlay(
            width,
            height,
            borderColor ?: -1,
            overlayColor ?: Color.parseColor("#AA000000"),
            handleColor ?: Color.parseColor("#000000"),
            pendingStart,
            pendingEnd)
        // Because these are cleared here, a later size change rebuilds without the last setBounds
        // values.
        pendingStart = null
        pendingEnd = null
    }

    /**
     * Needs a measured view, because the clamp below uses measuredWidth.
     */
    fun setBounds(start: Int, end: Int) {
        // Both ends are clamped into [100, measuredWidth - 100]. For example, with width 1000,
        // start 40 becomes 100 and end 980 becomes 900. On a view narrower than 200 px, min yields
        // a value under 100, so both ends become 100.
        pendingStart = max(100, min(start, measuredWidth-100))
        pendingEnd = max(100, min(end, measuredWidth-100))
        rebuildOverlay()
        invalidate()
    }

    /**
     * Returns the x of the end handle's centre, e.g. x 500 with width 40 gives 520 (the halving is
     * integer division), or 0 when there is no overlay or end handle.
     */
    fun getEnd(): Float {
        if (overlay != null) {
            if (overlay?.endHandle != null) {
                return (overlay!!.endHandle!!.x + overlay!!.endHandle!!.width / 2).toFloat()
            }
        }
        return 0f
    }

    /**
     * Same centre calculation as getEnd, applied to the start handle.
     */
    fun getStart(): Float {
        if (overlay != null) {
            if (overlay?.startHandle != null) {
                return (overlay!!.startHandle!!.x + overlay!!.startHandle!!.width / 2).toFloat()
            }
        }
        return 0f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Nothing is drawn until onSizeChanged or setBounds has built an overlay.
        val overlay = this.overlay ?: return

        // Próprio desenho do Overlay.
        overlay.run {
            // Each layer's Rect is reset from its x, y, right() and height just before drawing, so
            // it follows the latest drag.
            leftShade!!.let { layer ->
                val rect = layer.rect as Rect
                rect.set(layer.x, layer.y, layer.right(), layer.y + layer.height)
                canvas.drawRect(rect, layer.paint as Paint)
            }
            startHandle!!.let {
                it.draw(canvas)
                endHandle!!.let { endHandle ->
                    endHandle.draw(canvas)
                    // The start line sits on the start handle's right edge and the end line on the
                    // end handle's left edge, so the lines mark the inner edges of the selected
                    // span.
                    startLine!!.let { line ->
                        line.top.x = it.right()
                        line.bottom.x = it.right()
                        line.draw(canvas)
                    }
                    endLine!!.let { line ->
                        line.top.x = endHandle.x
                        line.bottom.x = endHandle.x
                        line.draw(canvas)
                    }

                }
            }
            rightShade!!.let { layer ->
                val rect = layer.rect as Rect
                rect.set(layer.x, layer.y, layer.right(), layer.y + layer.height)
                canvas.drawRect(rect, layer.paint as Paint)
            }
        }
    }

    /**
     * The overlay holds absolute pixel sizes, so it is rebuilt on every size change, which also
     * discards dragged handle positions.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildOverlay()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var invalidate = false

        if (event == null) return super.onTouchEvent(event)

        // A first or extra finger down is accepted only when it lands on a handle; anywhere else
        // the method returns false.
        if (setOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN)
                .contains(event.actionMasked)
        ) {
            overlay?.also { overlay ->
                val mX = event.x.toInt()
                val mY = event.y.toInt()
                // É algum dos handles este cara?
                overlay.startHandle!!.let {
                    val rect = it.rect as Rect
                    rect.set(it.x, it.y, it.right(), it.y + it.height)
                    // Rect.intersect tests overlap with the 1x1 box at the touch point. It also
                    // shrinks rect to that overlap, but rect is reset before every test.
                    if (rect.intersect(mX, mY, mX + 1, mY + 1)) {
                        return true
                    }
                }
                overlay.endHandle!!.let {
                    val rect = it.rect as Rect
                    rect.set(it.x, it.y, it.right(), it.y + it.height)
                    if (rect.intersect(mX, mY, mX + 1, mY + 1)) {
                        return true
                    }
                }
            }
            return false
        }

        // Every pointer is handled on each move, so two fingers can drag both handles at once.
        // pointerX and draggedBoxes are keyed by pointer id rather than index, because indices
        // shift as fingers lift.
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            for ((i, pointerId) in (0 until event.pointerCount).map { Pair(it, event.getPointerId(it)) }) {
                overlay!!.let { overlay ->
                    val mX = event.getX(i).toInt()
                    val mY = event.getY(i).toInt()
                    val listener = changeListener
                    val endHandle = overlay.endHandle!!
                    val startHandle = overlay.startHandle!!
                    val pointerX = overlay.pointerX
                    val draggedBoxes = overlay.draggedBoxes

                    if (draggedBoxes[pointerId] == null) {
                        // Remember where this pointer is while it isn't dragging a handle yet.
                        pointerX[pointerId] = mX
                    }

                    // A pointer passing over a handle grabs it. If the point lies in both rects,
                    // the end handle wins because it is tested last.
                    val startRect = startHandle.rect as Rect
                    startRect.set(startHandle.x, startHandle.y, startHandle.right(), startHandle.y + startHandle.height)
                    if (startRect.intersect(mX, mY, mX+1, mY+1)) {
                        draggedBoxes[pointerId] = startHandle
                    }
                    val endRect = endHandle.rect as Rect
                    endRect.set(endHandle.x, endHandle.y, endHandle.right(), endHandle.y + endHandle.height)
                    if (endRect.intersect(mX, mY, mX+1, mY+1)) {
                        draggedBoxes[pointerId] = endHandle
                    }

                    val handle = draggedBoxes[pointerId]
                    if (handle != null) {
                        // Moves the handle by the pointer's travel since the last event, e.g.
                        // handle x 200, stored pointerX 300 and mX 320 give x 220. On the move
                        // that first grabs a handle, pointerX was just set to mX, so the shift is
                        // zero.
                        handle.x = mX - pointerX[pointerId]!! + handle.x
                        pointerX[pointerId] = mX

                        // Keeps the handle inside the overlay: with overlay width 1000 and handle
                        // width 40, x 980 is pulled back to 959, and any negative x becomes 1.
                        if (handle.x + handle.width > overlay.width) {
                            handle.x = overlay.width - handle.width - 1
                        }
                        if (handle.x < 0) {
                            handle.x = 1
                        }

                        val boundsChanged = when {
                            handle === startHandle -> {
                                // If the start handle overruns the end handle, it is placed 100 px
                                // left of the end handle's x.
                                if (startHandle.right() > endHandle.x) {
                                    startHandle.x = endHandle.x - 100
                                }
                                listener?.let {
                                    // The start fraction is the handle's left x over the
                                    // waveform's measured width, e.g. x 250 on 1000 px gives 0.25.
                                    // trimStart is getStartRange() times getDuration(), and the
                                    // player offset then comes from getStart().
                                    val start = startHandle.x.toDouble()
                                    val fragment = (it as FragmentCallback).fragment as KolbRecordFragment
                                    fragment.trimActivity?.also { trim ->
                                        trim.startRange = start / fragment.waveform.measuredWidth
                                        trim.trimStart = trim.getStartRange() * trim.getDuration()
                                        trim.player?.also { player ->
                                            player.offsetMillis = trim.getStart().toInt()
                                        }
                                    }
                                }
                                true
                            }
                            handle === endHandle -> {
                                // The end handle may not move left of the start handle's right
                                // edge.
                                if (endHandle.x < startHandle.right()) {
                                    endHandle.x = startHandle.right()
                                }
                                listener?.let {
                                    // Unlike the start side, 100 is taken off before dividing,
                                    // e.g. x 600 on a 1000 px waveform gives 0.5.
                                    val end = (endHandle.x - 100).toDouble()
                                    val fragment = (it as FragmentCallback).fragment as KolbRecordFragment
                                    fragment.trimActivity?.also { trim ->
                                        trim.endRange = end / fragment.waveform.measuredWidth
                                        trim.trimEnd = trim.getEndRange() * trim.getDuration()
                                        trim.player?.also { player ->
                                            player.delayMillis = trim.getEnd().toInt()
                                        }
                                    }
                                }
                                true
                            }
                            else -> false
                        }

                        // Runs after the clamps, so the overlay is refreshed with the final handle
                        // positions.
                        overlay.refresh()

                        // The waveform range uses offsets +1 and -99, e.g. start x 99 and end x
                        // 600 give applyRange(100, 501).
                        if (boundsChanged && listener != null) {
                            ((listener as FragmentCallback).fragment as KolbRecordFragment)
                                .applyRange(startHandle.x + 1, endHandle.x - 99)
                        }
                        invalidate = true
                    }
                }
            }
        }

        // Clearing the lifted pointer's dragged handle means its next gesture must touch a handle
        // again before anything moves. pointerX is overwritten on that pointer's next move.
        if (setOf(MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP)
                .contains(event.actionMasked)
        ) {
            overlay?.also { overlay ->
                // At the end of a touch event, clear out our state for this pointer.
                val pointerId = event.getPointerId(event.actionIndex)
                overlay.draggedBoxes[pointerId] = null
            }
        }

        if (invalidate) {
            invalidate()
        }

        // Every non-null event other than a first or extra down is reported as consumed.
        return true
    }

    fun setOnChangeBoundListener(listener: OnChangeBoundListener) {
        changeListener = listener
    }

}
