package com.ralvaria.kolb_general.api.dto.lesson

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Score data of a lesson as the server sends it. */
@Keep
class LessonDataDTO(
    @SerializedName("usersWithHigherScore")
    var usersWithHigherScore: List<UserScoreDTO>?,
)

/** One user's best score on a lesson. */
@Keep
class UserScoreDTO(
    @SerializedName("playbackScore")
    var playbackScore: Double,
)
