package com.ralvaria.kolb_general.api.dto.music

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept; SerializedName maps appId to app_id and musicId to music_id, while platform keeps its own name.
 */
@Keep
data class MusicIdentifierDTO(
    @field:SerializedName("app_id")
    val appId: String,
    @field:SerializedName("music_id")
    val musicId: Int,
    val platform: String
)
