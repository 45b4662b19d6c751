package com.ralvaria.kolb_general.api.dto.music

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

/**
 * Kept; b_2 maps appId to app_id and musicId to music_id, while platform keeps its own name.
 */
@Keep
data class MusicIdentifierDTO(
    @field:b_2("app_id")
    val appId: String,
    @field:b_2("music_id")
    val musicId: Int,
    val platform: String
)
