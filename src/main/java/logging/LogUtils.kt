// Missing logging helper of the app's audio library, written from its callers.
package logging

import android.util.Log

object LogUtils {
    /** Logs "<message> <id>" at debug level under [tag]. */
    @JvmStatic
    fun logWithId(id: Int, message: String, tag: String) {
        // The id is appended after a space: message "stream open" with id 3 logs "stream open 3".
        Log.d(tag, "$message $id")
    }
}
