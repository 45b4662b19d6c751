// Missing class of the kit customizer, written from its caller (TelveNiaActivity: DeviceUtils.isTv).
package device

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

object DeviceUtils {
    /** Whether the app runs on a TV (television UI mode or a leanback device), where no file picker is offered. */
    @JvmStatic
    fun isTv(context: Context): Boolean {
        // The as? cast gives null when the service is missing, and the check then falls through to
        // the feature test.
        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        if (uiMode?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) return true
        // A leanback device counts as a TV even when it is not currently in television mode.
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }
}
