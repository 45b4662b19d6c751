// Stand-in for androidx.datastore.core.handlers.NoOpCorruptionHandler (DataStore is not on the class path).
package corruption

import app.flow.CorruptionHandler

class NoOpCorruptionHandler<T> : CorruptionHandler<T>
