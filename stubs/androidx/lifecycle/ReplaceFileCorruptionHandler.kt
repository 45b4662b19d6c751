// Stand-in for androidx.datastore.core.handlers.ReplaceFileCorruptionHandler (DataStore is not on the class path; R8 moved the name here).
package androidx.lifecycle

import app.flow.CorruptionHandler

/**
 * produceNewData is never called here, whereas DataStore's handler returns its result on
 * corruption.
 */
class ReplaceFileCorruptionHandler<T>(private val produceNewData: (Throwable) -> T) : CorruptionHandler<T>
