/*
 * Wraps a status string with a list of LessonDTO entries, kept and marked Serializable.
 */
package com.ralvaria.kolb_general.api.dto.lesson

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class LessonsDTO(
    var status:String,
    var lessons:List<LessonDTO> ): Serializable
