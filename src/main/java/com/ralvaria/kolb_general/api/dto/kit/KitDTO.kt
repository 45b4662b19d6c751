/*
 * Carries one kit, read by Gson through the SerializedName keys and passed between Android
 * components as a Parcelable. A Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.ralvaria.kolb_general.api.dto.kit

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Esta DTO parceable
@Keep
open class KitDTO private constructor(
    val id: Int,
    val date: String,
    @SerializedName("url_kit_zip")    var urlKitZip: String?,
    @SerializedName("youtube_id")     val youtubeId: String?,
    @SerializedName("url_thumbnail")  var urlThumbnail: String?,
    @SerializedName("url_thumbnail_2")  val urlThumbnail_two: String?,
    var name: String,
    @SerializedName("count_click")          var count_click: Int,
    @SerializedName("genre")          var genre : String?,
    var type: Int,
    val difficulty: Int,
    @SerializedName("picker_category") var pickerCategory: String?): Parcelable {


    /**
     * Builds a placeholder that holds only the id: the other strings are empty, the numbers are
     * zero and pickerCategory is null.
     */
    constructor(id: Int) : this(id, "", "", "", "", "", "", 0, "", 0, 0, null)

    override fun describeContents(): Int = 0

    /**
     * Reads the fields in writeToParcel's order. A null date or name becomes an empty string, and
     * so does a null genre, so a null genre comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(date)
        parcel.writeString(urlKitZip)
        parcel.writeString(youtubeId)
        parcel.writeString(urlThumbnail)
        parcel.writeString(urlThumbnail_two)
        parcel.writeString(name)
        parcel.writeInt(count_click)
        parcel.writeString(genre)
        parcel.writeInt(type)
        parcel.writeInt(difficulty)
        parcel.writeString(pickerCategory)
    }

    /**
     * Android uses this CREATOR to rebuild KitDTO objects and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<KitDTO> {
        override fun createFromParcel(parcel: Parcel): KitDTO {
            return KitDTO(parcel)
        }

        override fun newArray(size: Int): Array<KitDTO?> {
            return arrayOfNulls(size)
        }
    }
}
