// Stand-in for androidx.datastore.core.DataStoreImpl (DataStore is not on the class path).
package app.flow

import kotlinx.coroutines.CoroutineScope

/**
 * This only keeps its arguments and has no data flow or updateData, unlike DataStore's.
 */
class DataStoreImpl<T>(
    private val storage: FileStorage<T>,
    private val initTasksList: List<*>,
    private val corruptionHandler: CorruptionHandler<T>,
    private val scope: CoroutineScope
)
