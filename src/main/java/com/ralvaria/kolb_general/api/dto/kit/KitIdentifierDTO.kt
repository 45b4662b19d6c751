/*
 * Identifies one kit for an app and platform; the snake_case keys set the JSON names.
 */
package com.ralvaria.kolb_general.api.dto.kit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class KitIdentifierDTO (
    @SerializedName("app_id") val appId: String,
    @SerializedName("kit_id") val kitId: Int,
    val platform : String
)
