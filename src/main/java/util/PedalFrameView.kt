// Missing class of the pedal board, written from its caller (PedalBoardActivity): the frame put around each shown pedal image.
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import app.util2.ProviderFactory

/**
 * Holds one pedal image and draws a border around the pedal. The pedal takes the middle
 * [pedalSize] part of the image's width (as PedalBoardActivity.isPointInView counts touches); the
 * border runs [sidePadding] outside it left and right and along the top and bottom edges;
 * [topPadding]/[bottomPadding] keep the image off the top and bottom lines.
 *
 * The border is drawn with ProviderFactory.drawInsetRoundRect (the [style] it is given) onto a
 * bitmap of the view's size, which is then drawn over the image.
 */
class PedalFrameView(
    val pedalSize: Float,
    val topPadding: Int,
    val sidePadding: Int,
    val shape: ShapeType,
    val style: ProviderFactory,
    val borderWidth: Int,
    val bottomPadding: Int,
    val borderColor: Int,
    context: Context
) : FrameLayout(context) {

    /**
     * The STROKE style makes whatever is drawn with this paint an outline borderWidth pixels wide
     * in borderColor.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.STROKE
        strokeWidth = borderWidth.toFloat()
        color = borderColor
    }
    private var frame: Bitmap? = null

    init {
        // Clears the ViewGroup default of not drawing, so this view takes part in drawing.
        setWillNotDraw(false)
        // The top and bottom paddings add borderWidth so the image stays clear of the stroke. For
        // example, topPadding 4 and borderWidth 3 give a top padding of 7.
        setPadding(sidePadding, topPadding + borderWidth, sidePadding, bottomPadding + borderWidth)
    }

    /** The pedal image fills the height inside the paddings; its width follows its picture. */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        val params = child.layoutParams
        params.height = LayoutParams.MATCH_PARENT
        params.width = LayoutParams.WRAP_CONTENT
        child.layoutParams = params
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The old bitmap is recycled and dropped before the size check, so a zero size leaves no
        // frame to draw.
        frame?.recycle()
        frame = null
        if (w <= 0 || h <= 0) return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val content = (w - paddingLeft - paddingRight).coerceAtLeast(0)
        // The pedal's share of the content width plus one sidePadding on each side, capped at the
        // view width. For example, with w 300, sidePadding 20 and pedalSize 0.5, content is 260
        // and frameWidth is 130 + 40 = 170.
        val frameWidth = (content * pedalSize.coerceIn(0f, 1f) + 2 * sidePadding).coerceAtMost(w.toFloat())
        val half = borderWidth / 2
        // Half the stroke is added because a stroke is centred on its line. For example, with w
        // 300, frameWidth 170 and borderWidth 4: left = 65 + 2 = 67.
        val left = ((w - frameWidth) / 2).toInt() + half
        // drawInsetRoundRect mirrors left/top to the right/bottom edges of the bitmap.
        val radius = when (shape) {
            // RECTANGLE is the only shape, so the corner radius is always 0.
            ShapeType.RECTANGLE -> 0f
        }
        ProviderFactory.drawInsetRoundRect(style, Canvas(bitmap), paint, left, half, 0, radius)
        frame = bitmap
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The frame is drawn after the children so the border lies over the pedal image.
        frame?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }
}
