package app.telvenia.stickers

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * State of one placed sticker, mirrored onto its ImageView by applyToView.
 */
class StickerItem(
    val bitmapDrawable: BitmapDrawable,
    val activity: TelveNiaActivity,
    val layout: ConstraintLayout,
    var imageName: String,
    val id: Int,
    var x: Float,
    var y: Float
) : Serializable {
    @JvmField
    var view: ImageView? = null
    @JvmField
    var kind: Int? = null
    /**
     * Scale starts at 0, so applyToView before scales are set hides the view.
     */
    @JvmField
    var scaleX = 0.0f
    @JvmField
    var scaleY = 0.0f
    @JvmField
    var alpha = 1.0f
    @JvmField
    var rotation = 0.0f
    @JvmField
    var currentDrawable: Drawable? = null

    fun applyToView() {
        // Requires view to be set; throws otherwise.
        view!!.x = x
        view!!.y = y
        view!!.setScaleX(scaleX)
        view!!.setScaleY(scaleY)
        view!!.alpha = alpha
        view!!.rotation = rotation
    }

    /**
     * Puts the sticker on the layout: a new ImageView with a fresh id (also the sticker's kind,
     * by which it is selected), placed at x and y given as fractions of the free space (0 is the
     * top left, 0.5 the middle), and wired for touch (move, corner delete and rotate, pinch), D-pad
     * and mouse wheel through one ScaleController. The sticker then holds the view's position in
     * pixels and scale 1.
     */
    fun attachView() {
        val imageView = ImageView(activity)
        imageView.id = View.generateViewId()
        imageView.setImageDrawable(bitmapDrawable)
        imageView.isFocusable = true
        imageView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layout.addView(imageView)
        view = imageView
        kind = imageView.id
        currentDrawable = bitmapDrawable
        scaleX = 1.0f
        scaleY = 1.0f
        rotation = 0.0f
        alpha = 1.0f

        val freeWidth = (layout.width - bitmapDrawable.intrinsicWidth).coerceAtLeast(0)
        val freeHeight = (layout.height - bitmapDrawable.intrinsicHeight).coerceAtLeast(0)
        x *= freeWidth
        y *= freeHeight
        applyToView()

        val controller = ScaleController(StickerHolder(imageView, this, layout))
        imageView.setOnTouchListener(
            Pad(
                activity, imageView, controller, this, Ref.FloatRef(), Ref.BooleanRef(), Ref.BooleanRef(),
                layout, Ref.FloatRef(), Ref.FloatRef(), Ref.FloatRef(), Ref.FloatRef()
            )
        )
        imageView.setOnKeyListener(KeyRotateListener(controller, imageView, this))
        imageView.setOnGenericMotionListener(ScrollZoomListener(controller))
    }
}
