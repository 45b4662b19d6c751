/*
 * Lets the list filter and the text search read any row's name and genre the same way.
 */
package com.ralvaria.kolb_general.records

/** A row of the lesson, loop or kit lists that the genre filter and the text search look at. */
interface Searchable {
    val name: String?
    val genre: String?
}
