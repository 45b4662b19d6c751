package dialogs

import android.app.Activity
import android.app.Dialog
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

/** app.utils.DialogUtils under the name some callers use (see app.dialogs.DialogUtils). */
object DialogUtils {
    @JvmStatic
    fun show(dialog: Dialog, activity: Activity?) {
        app.dialogs.DialogUtils.show(dialog, activity)
    }

    /** Selects the customizer sticker whose view has [viewId] (app.utils.DialogUtils.updateProgress). */
    @JvmStatic
    fun show(viewId: Int, activity: Activity) {
        app.utils.DialogUtils.updateProgress(viewId, activity)
    }

    /** The serializer compiled for [type] or built in, or null (app.utils.DialogUtils.findSerializer). */
    @JvmStatic
    fun p(type: KClass<*>): KSerializer<*>? = with(app.utils.DialogUtils) { type.findSerializer() }
}
