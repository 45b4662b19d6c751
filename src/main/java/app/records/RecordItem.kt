/*
 * Record fields that the package's comparators sort by, on top of the name and genre that
 * Searchable also requires.
 */
package app.records

import com.ralvaria.kolb_general.records.Searchable

/**
 * Read-only view of a record entry used by the comparators in this package.
 */
interface RecordItem : Searchable {
    val id: Int
    val date: String
    override val name: String
    val difficulty: Int
    val count_click: Int
    override val genre: String
}
