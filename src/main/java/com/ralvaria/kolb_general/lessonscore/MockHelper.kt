// Missing helper of LessonScoreActivity, written from its caller.
package com.ralvaria.kolb_general.lessonscore

/**
 * Lesson genres that are no style of music: special lessons, lessons made to order and the mix.
 * "Next lesson" at the end of a genre skips them. The values are the server's genre names.
 */
object MockHelper {
    /**
     * const vals are inlined at compile time into every caller, so changing a value also needs the
     * callers rebuilt.
     */
    const val genreEspecial = "especial"
    const val genreEncomenda = "encomenda"
    const val genreMix = "mix"
}
