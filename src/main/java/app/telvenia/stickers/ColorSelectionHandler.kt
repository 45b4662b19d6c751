/*
 * Applies a color chosen in the color picker to one of the activity's two swatches: mode 0 updates
 * the top color, and every other mode updates the full color. In both cases the color is stored on
 * the activity, a rounded drawable is tinted with it and set as the background of the matching
 * swatch view, and the main image is resynced to show it. KitButtonClickListener builds it with
 * mode 1 or 0 and passes it to setupColorPicker as the callback.
 */
package app.telvenia.stickers

import br.com.dalvelio.funkbrasil.R
import androidx.core.graphics.drawable.DrawableCompat
import com.ralvaria.kolb_general.custom.TelveNiaActivity

class ColorSelectionHandler(
    private val activity: TelveNiaActivity,
    private val mode: Int
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Only 0 selects the top branch; any other value falls through to the full-color branch
        // below.
        if (mode == 0) {
            val color = value as Int
            var hex = Integer.toHexString(color)
            if (hex.length < 7) {
                hex = "00$hex"
            }
            val prefix = "" + hex[0] + hex[1]
            if (prefix.toInt(16) < 132) {
                hex = "84" + hex.removePrefix(prefix)
            }
            while (hex.length < 8) {
                hex += "0"
            }
            activity.topColor = color
            val drawable = activity.getDrawable(R.drawable.radius_basic_color_kit_customizer)
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color)
            }
            activity.topColorView!!.background = drawable
            activity.syncMainImage()
            activity.syncMainImage()
            return
        }

        val color = value as Int
        var hex = Integer.toHexString(color)
        if (hex.length < 7) {
            hex = "00$hex"
        }
        val prefix = "" + hex[0] + hex[1]
        if (prefix.toInt(16) < 132) {
            hex = "84" + hex.removePrefix(prefix)
        }
        while (hex.length < 8) {
            hex += "0"
        }
        activity.fullColor = color
        val drawable = activity.getDrawable(R.drawable.radius_basic_color_kit_customizer)
        if (drawable != null) {
            DrawableCompat.setTint(drawable, color)
        }
        activity.fullColorView!!.background = drawable
        activity.syncMainImage()
        return
    }

}
