// Stand-in for androidx.datastore.core.FileStorage (DataStore is not on the class path).
package app.flow

import java.io.File

/**
 * produceFile is never called here, whereas DataStore's FileStorage calls it when opening a
 * connection.
 */
class FileStorage<T>(
    private val serializer: Serializer<T>,
    private val coordinatorProducer: Any,
    private val produceFile: () -> File
)
