package com.ralvaria.kolb_general.api.dto.loops

import androidx.annotation.Keep

/** Kept so field names survive shrinking; holds a status string and the list of loops. */
@Keep
class LoopsDTO(
    var status: String,
    var loops: ArrayList<LoopDTO>,
)
