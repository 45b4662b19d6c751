package com.ralvaria.kolb_general.api.dto.lesson

import androidx.annotation.Keep
import app.records.RecordItem
import com.google.gson.annotations.SerializedName

/**
 * Kept so field names survive shrinking; SerializedName marks serialized names for fields. Open so subclasses
 * can extend it as a RecordItem.
 */
@Keep
open class LessonDTO(
    val app: String,
    override val id: Int,
    override val difficulty: Int,
    override var genre: String,
    override val date: String,
    override val name: String,
    var kit: Int,
    var url_file: String,
    var url_thumbnail: String,
    @field:SerializedName("url_thumbnail_2")
    var url_thumbnail_2: String,
    override var count_click: Int,
    val url_youtube: String,
    val likes: Int,
    val accessory: Int,
    var internal: Boolean,
    var tune: Int?,
    var letRing: Int?,
    @field:SerializedName("notes")
    var notes: ArrayList<Any>,
    @field:SerializedName("strings")
    var strings: Int?,
    @field:SerializedName("bpm")
    var bpm: Int? = null) : RecordItem {

    /**
     * Placeholder built from an id alone: every other field is empty, zero or false, tune and
     * letRing are 0, notes is empty, strings is 4 and bpm stays null.
     */
    constructor(id:Int):this("",id,0,"","","",0,"","","",0,"",0,0,false,0, 0, ArrayList(),4)

    /** The lesson's score data from the server (the best scores above the user's); null when
     * the server sent none. */
    @field:SerializedName("data")
    var data: LessonDataDTO? = null
}
