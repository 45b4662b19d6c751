// Stand-in for androidx.datastore.core.CorruptionHandler (DataStore is not on the class path).
package app.flow

/**
 * This has no handleCorruption, unlike DataStore's interface.
 */
interface CorruptionHandler<T>
