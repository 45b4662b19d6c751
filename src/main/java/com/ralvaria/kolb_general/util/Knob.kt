// Missing class of the pedal editor (a rotary knob view in pedal_editor_activity), written from its callers (PedalEditorActivity, PedalKnobListener).
package com.ralvaria.kolb_general.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import widgets.KnobActionListener
import widgets.KnobValueListener
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A rotary knob for values 0..100 over a 300° arc (from 7 to 5 o'clock). Markers around the knob
 * show the scale, the selected marker and the pointer show the value, and the text in the middle
 * shows what the caller formats ([setKnobValueText]).
 *
 * A free knob follows the finger's angle around its centre; otherwise a vertical swipe turns it,
 * one unit every [setSwipeSensibilityPixels] pixels. Values set in code don't call the listeners.
 */
class Knob @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Both the code setter and the touch setter clamp this to 0..100.
     */
    private var value = 0f
    private var valueText: String? = null
    private var freeKnob = false
    /**
     * Vertical pixels per value unit. When swiping, values below 1 are treated as 1, so a zero or
     * negative setting still moves the knob.
     */
    private var swipeSensibilityPixels = 4
    private var onValueChanged: KnobValueListener? = null
    private var onActionUp: KnobActionListener? = null
    private var onActionDown: KnobActionListener? = null

    private var knobColor = Color.parseColor("#2B2B2B")
    private var stateMarkersColor = Color.parseColor("#9E9E9E")
    /**
     * Colours the selected marker, the value arc and the pointer, and redraws as soon as it
     * changes.
     */
    var selectedStateMarkerColor = Color.parseColor("#FF9800")
        set(color) {
            field = color
            invalidate()
        }

    /**
     * Finger y and value at ACTION_DOWN. Each move measures from these rather than from the
     * previous move, so rounding never builds up over a swipe.
     */
    private var swipeStartY = 0f
    private var swipeStartValue = 0f

    /**
     * Turns the dp sizes used below into pixels.
     */
    private val density = resources.displayMetrics.density
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val oval = RectF()

    /** The current value, 0..100. */
    fun getValue(): Float = value

    /** Sets the value from a position 0..1 (e.g. 0.25 gives 25). */
    fun setValueByPercentage(percentage: Double) {
        // Out-of-range input is clamped: 1.3 gives 130 and is stored as 100, and -0.2 is stored as
        // 0.
        value = (percentage * 100.0).toFloat().coerceIn(0f, 100f)
        invalidate()
    }

    fun setValueByPercentage(percentage: Float) = setValueByPercentage(percentage.toDouble())

    /** The text shown in the knob's middle; null shows nothing. */
    fun setKnobValueText(text: String?) {
        valueText = text
        invalidate()
    }

    fun setFreeKnob(free: Boolean) {
        freeKnob = free
    }

    fun setSwipeSensibilityPixels(pixels: Int) {
        swipeSensibilityPixels = pixels
    }

    fun setOnValueChanged(listener: KnobValueListener?) {
        onValueChanged = listener
    }

    fun setOnActionUp(listener: KnobActionListener?) {
        onActionUp = listener
    }

    fun setOnActionDown(listener: KnobActionListener?) {
        onActionDown = listener
    }

    fun setKnobColor(color: Int) {
        knobColor = color
        invalidate()
    }

    fun setStateMarkersColor(color: Int) {
        stateMarkersColor = color
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for a 120 dp square. resolveSize lets an exact parent size win, or a smaller
        // at-most limit.
        val size = (120 * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        // The markers end 4 dp inside half the shorter side, and the body takes 72% of that
        // radius.
        val outer = min(width, height) / 2f - 4 * density
        val radius = outer * 0.72f

        // Scale markers: 11 ticks over the arc, the one nearest the value in the selected colour.
        markerPaint.strokeWidth = 3 * density
        // Picks the marker nearest the value: 47 gives 4.7, which rounds to marker 5. 45 gives
        // 4.5, which Math.round also takes up to 5.
        val selected = Math.round(value / 10f)
        for (i in 0..10) {
            // Marker i sits at 120° + 30°·i. Marker 0 is at 7 o'clock, and marker 10 is at 420°,
            // which is 60°, or 5 o'clock.
            val angle = Math.toRadians((START_ANGLE + SWEEP * i / 10f).toDouble())
            markerPaint.color = if (i == selected) selectedStateMarkerColor else stateMarkersColor
            val inner = outer * 0.84f
            canvas.drawLine(
                cx + inner * cos(angle).toFloat(), cy + inner * sin(angle).toFloat(),
                cx + outer * cos(angle).toFloat(), cy + outer * sin(angle).toFloat(), markerPaint
            )
        }

        // Body, then the value arc and the pointer.
        knobPaint.color = if (isEnabled) knobColor else Color.GRAY
        canvas.drawCircle(cx, cy, radius, knobPaint)
        markerPaint.color = selectedStateMarkerColor
        markerPaint.strokeWidth = 4 * density
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // The arc grows with the value: 50 sweeps 150°, ending at 270°, which is 12 o'clock.
        canvas.drawArc(oval, START_ANGLE, SWEEP * value / 100f, false, markerPaint)
        val angle = Math.toRadians((START_ANGLE + SWEEP * value / 100f).toDouble())
        // The pointer runs from 45% to 90% of the body radius along the value's angle, which
        // leaves the middle free for the text.
        canvas.drawLine(
            cx + radius * 0.45f * cos(angle).toFloat(), cy + radius * 0.45f * sin(angle).toFloat(),
            cx + radius * 0.9f * cos(angle).toFloat(), cy + radius * 0.9f * sin(angle).toFloat(), markerPaint
        )

        valueText?.let {
            // Text is black on a light knob and white on a dark one.
            textPaint.color = if (isLight(knobColor)) Color.BLACK else Color.WHITE
            textPaint.textSize = radius * 0.32f
            // Subtracting half of descent plus ascent centres the glyphs vertically on cy, instead
            // of putting their baseline there.
            canvas.drawText(it, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled knob takes no touches, so they pass on to the views behind it.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture while the knob turns. It
                // is released again on up or cancel.
                parent?.requestDisallowInterceptTouchEvent(true)
                swipeStartY = event.y
                swipeStartValue = value
                // Down is reported before a free knob jumps to the touched angle, so listeners
                // hear the press before its first value change.
                onActionDown?.onAction()
                if (freeKnob) turnTo(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (freeKnob) {
                    turnTo(event.x, event.y)
                } else {
                    val step = swipeSensibilityPixels.coerceAtLeast(1)
                    // Moving up raises the value. With 4 pixels per unit, a finger 40 px above its
                    // start adds 10 to the start value.
                    setValueFromUser(swipeStartValue + (swipeStartY - event.y) / step)
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                onActionUp?.onAction()
                // Only a real up counts as a click. A cancelled gesture still gets onActionUp.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return false
    }

    override fun performClick(): Boolean = super.performClick()

    /** Turns to the finger's angle; angles in the gap at the bottom stick to the nearer end. */
    private fun turnTo(x: Float, y: Float) {
        // The finger's angle from the centre in canvas degrees, -180..180, measured clockwise from
        // 3 o'clock.
        var degrees = Math.toDegrees(atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble())).toFloat()
        var fromStart = degrees - START_ANGLE
        // Example: a finger at 12 o'clock gives -90. Minus 120 that is -210, plus 360 it is 150,
        // which makes value 50.
        while (fromStart < 0) fromStart += 360f
        // The 60° gap is split in half. Less than 30° past the end sticks to 100, and the rest
        // sticks to 0, so exactly 6 o'clock (330) gives 0.
        if (fromStart > SWEEP) {
            fromStart = if (fromStart - SWEEP < (360f - SWEEP) / 2) SWEEP else 0f
        }
        degrees = fromStart
        setValueFromUser(degrees / SWEEP * 100f)
    }

    private fun setValueFromUser(newValue: Float) {
        val clamped = newValue.coerceIn(0f, 100f)
        // Only a real change redraws and notifies. A finger held still, or pushed past an end,
        // fires no repeated callbacks.
        if (clamped != value) {
            value = clamped
            invalidate()
            onValueChanged?.onValueChanged(value)
        }
    }

    /**
     * Weighted brightness of the colour on a 0..255 scale. Above 150 counts as light.
     */
    private fun isLight(color: Int): Boolean =
        (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) > 150

    companion object {
        /** The arc starts at 7 o'clock (120° clockwise from 3 o'clock) and spans 300°. */
        private const val START_ANGLE = 120f
        private const val SWEEP = 300f
    }
}
