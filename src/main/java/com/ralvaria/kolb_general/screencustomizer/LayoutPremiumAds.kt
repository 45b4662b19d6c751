/*
 * Holds one entry of the premium layout JSON, each property bound by @SerializedName to its key;
 * every field is nullable, so a key absent from the JSON leaves that field null.
 */
package com.ralvaria.kolb_general.screencustomizer

import com.google.gson.annotations.SerializedName

data class LayoutPremiumAds (
    @SerializedName("type_ads") val type_ads : Int?,
    @SerializedName("icon_image") val icon_image : String?,
    @SerializedName("background_start_color") val background_start_color : String?,
    @SerializedName("background_end_color") val background_end_color : String?,
    @SerializedName("hover_start_color") val hover_start_color : String?,
    @SerializedName("hover_end_color") val hover_end_color : String?,
    @SerializedName("border_color") val border_color : String?,
    @SerializedName("text_color") val text_color : String?,
    @SerializedName("text_type") val text_type : Int?
)
