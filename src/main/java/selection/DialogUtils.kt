package selection

import android.content.Context
import app.telvenia.stickers.StickerItem

/**
 * Sticker selection of the kit customizer: app.utils.DialogUtils (updateProgress, getSelectedItem,
 * setLoadingState, removeOverlayView) under the names the customizer calls.
 */
object DialogUtils {

    /**
     * Selects the sticker of kind [kind]: every overlay is removed, the selected sticker's image
     * gets a dashed border, a delete mark (top right) and on PC a reset mark (top left), and the
     * opacity controls show its alpha.
     */
    @JvmStatic
    fun selectView(kind: Int, context: Context) {
        app.utils.DialogUtils.updateProgress(kind, context)
    }

    /** The first sticker of kind TelveNiaActivity.pendingIndex, or null. */
    @JvmStatic
    fun selectedSticker(): StickerItem? = app.utils.DialogUtils.getSelectedItem()

    /** Shows (true) or hides the opacity controls, hiding or showing the shadow row instead. */
    @JvmStatic
    fun setSelectionVisible(visible: Boolean) {
        app.utils.DialogUtils.setLoadingState(visible)
    }

    /** Puts the sticker's own image back and removes the first overlay beside it. */
    @JvmStatic
    fun removeOverlayView(sticker: StickerItem) {
        app.utils.DialogUtils.removeOverlayView(sticker)
    }
}
