/*
 * Declared as a fun interface so that a Kotlin lambda can implement it.
 */
package app.functions

/** A one-argument callback, e.g. the receiver of a filtered list. */
fun interface OneArgCallback {
    fun invoke(value: Any?): Any
}
