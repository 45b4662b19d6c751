/*
 * Describes one loop as a RecordItem, overriding its id, genre, date, name, click count and
 * difficulty, plus file, thumbnail and tempo fields.
 */
package com.ralvaria.kolb_general.api.dto.loops

import androidx.annotation.Keep
import app.records.RecordItem

@Keep
open class LoopDTO(
        val category:String,
        override var id: Int,
        override var genre: String,
        var genre_new:String,
        val bpm:Int,
        override var date: String,
        override val name: String,
        var url_file: String,
        val url_thumbnail: String,
        val url_thumbnail_2:String,
        override var count_click: Int,
        var time_signature: Int = 4,
        var anacruse: Int = 0,
        override val difficulty: Int):
    RecordItem {

    /**
     * Builds a loop from only an id, with empty strings and zeros, time_signature 4 and anacruse
     * 0.
     */
    constructor(id:Int):this("",id,"","",0,"","","","","",0,4,0,0)
}
