package app.telvenia.stickers

import android.app.Dialog
import android.graphics.Point
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.custom.TelveNiaActivity

/**
 * Click handler for the kit customizer buttons, chosen by index; any index above 4 opens the top
 * color picker.
 */
class KitButtonClickListener(
    private val activity: TelveNiaActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                activity.showColorPicker(false)
                return
            }
            1 -> {
                val dialog = Dialog(activity, R.style.TransparentDialogTheme)
                dialog.setContentView(R.layout.sticker_layout)
                val size = Point()
                activity.windowManager.defaultDisplay.getSize(size)
                val window = dialog.window
                if (window != null) {
                    // Gravity 80 is BOTTOM: the sheet spans full width (-1 is MATCH_PARENT) and
                    // half the screen height.
                    window.setGravity(80)
                    window.setLayout(-1, size.y / 2)
                    // 3846 sets fullscreen, hide-navigation and immersive-sticky flags so the bars
                    // stay hidden while the dialog shows.
                    window.decorView.systemUiVisibility = 3846
                }

                val recycler = dialog.findViewById<RecyclerView>(R.id.sticker_recycler)
                // Six columns, vertical orientation (1), not reversed.
                recycler.layoutManager = GridLayoutManager(activity, 6, 1, false)
                recycler.adapter = StickerAdapter(activity, activity.stickerNames, activity, dialog)

                dialog.show()
                return
            }
            2 -> {
                // Toggles circular cropping, then refreshes the button and reapplies the crop.
                activity.circular = !activity.circular
                activity.updateCropButton()
                activity.cropToCircle(activity.mainImageView!!)
                return
            }
            3 -> {
                try {
                    // Any exception while saving is logged and reported to the user.
                    activity.saveCustomizer(activity.itemContainer!!, activity.mainImageView!!)
                } catch (e: Exception) {
                    Log.e("KitButtonClickListener", "Saving the customizer failed", e)
                    Toast.makeText(activity, e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                }
                return
            }
            4 -> {
                activity.setupColorPicker(ColorSelectionHandler(activity, 1), true)
                return
            }
            else -> {
                activity.setupColorPicker(ColorSelectionHandler(activity, 0), false)
                return
            }
        }
    }
}
