/*
 * Runs one of two suspending table checks chosen by kind. Kind 0 calls checkInvalidatedTables on
 * the owner directly. The other kind runs that check through q.d with a new kind-0 query, and
 * returns an empty set instead when b() is true or a SQLException is thrown.
 */
package app.lesson

import android.database.SQLException

/** Suspending table queries, selected by [kind]. */
class SuspendQuery(
    private val owner: TableInvalidationTracker,
    private val dataSource: Any?,
    private val kind: Int
) {

    suspend fun run(): Any? {
        when (kind) {
            0 -> {
                return owner.checkInvalidatedTables(dataSource as d2.a_2)
            }
            else -> {
                val q = dataSource as d2.e_2
                // nothing is checked while a transaction is already open
                if (!q.b()) {
                    return try {
                        val capturedOwner = owner
                        // The block builds a kind-0 query over the scope q.d supplies, and the
                        // result must be a Set or the cast throws.
                        val result = q.d { scope: d2.a_2 -> SuspendQuery(capturedOwner, scope, 0).run() }
                        result as Set<*>
                    } catch (e: SQLException) {
                        // A failed query reports no invalidated tables instead of propagating the
                        // error.
                        emptySet<Any?>()
                    }
                } else {
                    return emptySet<Any?>()
                }
            }
        }
    }
}
