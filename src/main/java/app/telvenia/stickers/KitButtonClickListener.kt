/*
 * Handles clicks from the customizer's buttons; each button gets its own listener with a fixed
 * index. Index 0 opens the color picker, 1 shows a bottom sheet dialog listing stickers, 2 toggles
 * circular cropping of the main image, and 3 saves the customizer. Index 4 sets up the picker with
 * a ColorSelectionHandler for the full color (mode 1), and any other index sets it up for the top
 * color (mode 0).
 */
package app.telvenia.stickers

import android.app.Dialog
import android.graphics.Point
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.custom.TelveNiaActivity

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
                // Display size in pixels; e.g. a height of 2000 makes the sheet 1000 px tall.
                activity.windowManager.defaultDisplay.getSize(size)
                val window = dialog.window
                if (window != null) {
                    // The sheet sits at the bottom, spans the full width and half the screen height.
                    window.setGravity(Gravity.BOTTOM)
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, size.y / 2)
                    // Fullscreen, hidden-navigation and immersive flags, so the bars stay hidden
                    // while the dialog shows.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                }

                val recycler = dialog.findViewById<RecyclerView>(R.id.sticker_recycler)
                // Six columns, vertical, not reversed.
                recycler.layoutManager = GridLayoutManager(activity, 6, RecyclerView.VERTICAL, false)
                // The activity is passed both as the Context and as the activity, together with
                // the dialog.
                recycler.adapter = StickerAdapter(activity, activity.stickerNames, activity, dialog)

                dialog.show()
                return
            }
            2 -> {
                // Toggled first so that updateCropButton and cropToCircle both see the new value.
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
                    // Falls back to toString when the exception has no message, so the toast
                    // always has text.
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
