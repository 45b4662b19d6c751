package app.telvenia.stickers

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import java.io.Serializable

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
    var view: ImageView? = null
    var kind: Int? = null
    /**
     * Scale starts at 0, so applyToView before scales are set hides the view.
     */
    var scaleX = 0.0f
    var scaleY = 0.0f
    var alpha = 1.0f
    var rotation = 0.0f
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

}
