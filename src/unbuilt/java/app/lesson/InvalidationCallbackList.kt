package app.lesson

import android.os.IInterface
import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

/**
 * When a registered callback's process dies, casts its cookie to Int and passes it to remove on
 * the service's b.
 */
class InvalidationCallbackList(
    private val service: MultiInstanceInvalidationService
) : RemoteCallbackList<IInterface>() {

    override fun onCallbackDied(callback: IInterface, cookie: Any?) {
        val id = cookie as Int
        service.b.remove(id)
    }
}
