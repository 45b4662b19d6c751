/*
 * Pairs a status string with a list of KitDTO kits.
 */
package com.ralvaria.kolb_general.api.dto.kit

import androidx.annotation.Keep

@Keep
data class KitsDTO (
    val status: String,
    val kits: List<KitDTO>
)
