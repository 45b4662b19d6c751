// Stand-in for kotlin.collections.builders.ListBuilder (internal to the Kotlin standard library).
package builders

/**
 * Mutators here skip checkIsMutable, while the Kotlin stdlib ListBuilder throws once it is
 * read-only.
 */
class ListBuilder<E>(initialCapacity: Int) : java.util.ArrayList<E>(initialCapacity) {
    @JvmField
    var isReadOnly = false

    val length: Int
        get() = size

    fun checkIsMutable() {
        if (isReadOnly) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val Empty: ListBuilder<Nothing> = ListBuilder<Nothing>(0).also { it.isReadOnly = true }
    }
}
