/*
 * Kept from shrinking by @Keep, it pairs a status string with an integer challenge.
 */
package com.ralvaria.kolb_general.api.dto.security

import androidx.annotation.Keep

@Keep
data class ChallengeDTO(
    val status: String,
    val challenge: Int)
