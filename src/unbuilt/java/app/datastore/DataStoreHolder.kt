/*
 * Pairs a store name with a dataStore slot, which starts null and is volatile so a write is seen
 * by every thread, and a lock object.
 */
package app.datastore

import androidx.lifecycle.b_2
import app.coroutines.WorkScope
import app.functions.OneArgCallback
import app.prefs.PrefsStore

class DataStoreHolder(
    val storeName: String,
    serializer: b_2?,
    produceMigrations: OneArgCallback?,
    scope: WorkScope?
) {
    @Volatile
    var dataStore: PrefsStore? = null
    val lock = Any()
}
