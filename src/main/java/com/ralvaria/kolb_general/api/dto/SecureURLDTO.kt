/*
 * Holds a single URL string; @Keep stops shrinking from removing or renaming it.
 */
package com.ralvaria.kolb_general.api.dto

import androidx.annotation.Keep

@Keep
data class SecureURLDTO (
    val url : String
)
