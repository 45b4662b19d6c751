// Stand-in for androidx.datastore.core.Serializer (DataStore is not on the class path).
package app.flow

/**
 * This has no defaultValue, readFrom or writeTo, unlike DataStore's.
 */
interface Serializer<T>
