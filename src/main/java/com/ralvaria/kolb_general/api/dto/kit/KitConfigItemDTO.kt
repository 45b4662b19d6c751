/*
 * Holds one pad's settings; startOffset, duration and solo are nullable, so they may be absent.
 */
package com.ralvaria.kolb_general.api.dto.kit

import androidx.annotation.Keep

@Keep
data class KitConfigItemDTO (
    val loop: Boolean,
    val color: Int,
    val startOffset: Int?,
    val duration: Int?,
    val solo: Boolean?
)
