package com.ralvaria.kolb_general.screencustomizer

import g9.b_2

/**
 * One entry of layout_premium.json; the annotation gives each field's JSON key. Every field is
 * nullable so a missing key keeps the built-in default.
 */
data class LayoutPremiumAds (
    @b_2("type_ads") val type_ads : Int?,
    @b_2("icon_image") val icon_image : String?,
    @b_2("background_start_color") val background_start_color : String?,
    @b_2("background_end_color") val background_end_color : String?,
    @b_2("hover_start_color") val hover_start_color : String?,
    @b_2("hover_end_color") val hover_end_color : String?,
    @b_2("border_color") val border_color : String?,
    @b_2("text_color") val text_color : String?,
    @b_2("text_type") val text_type : Int?
)
