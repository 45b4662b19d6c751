// Missing class of the premium-screen presets, written from its caller (PremiumScreenCustomizer.getJsonParams): one entry of premium/premium_version(_legacy).json.
package com.ralvaria.kolb_general.screencustomizer

import com.google.gson.annotations.SerializedName

/**
 * A preset of the premium screen: it applies when [type_ads] equals the remote configuration's id;
 * [screen_ads] picks the screen type. Every field is nullable so a missing key keeps the current
 * value.
 */
data class PremiumCustomizerAds(
    @SerializedName("type_ads") val type_ads: Int?,
    @SerializedName("screen_ads") val screen_ads: Int?,
    @SerializedName("premium_background_start_color") val premium_background_start_color: String?,
    @SerializedName("premium_background_end_color") val premium_background_end_color: String?,
    @SerializedName("premium_all_text_color") val premium_all_text_color: String?,
    @SerializedName("premium_button_text_color") val premium_button_text_color: String?,
    @SerializedName("premium_button_color") val premium_button_color: String?,
    @SerializedName("premium_discount_text_color") val premium_discount_text_color: String?,
    @SerializedName("premium_tag_discount_color") val premium_tag_discount_color: String?,
    @SerializedName("premium_most_popular_text_color") val premium_most_popular_text_color: String?,
    @SerializedName("premium_most_popular_gradient_start_color") val premium_most_popular_gradient_start_color: String?,
    @SerializedName("premium_most_popular_gradient_end_color") val premium_most_popular_gradient_end_color: String?,
    @SerializedName("premium_icon_image") val premium_icon_image: String?,
    @SerializedName("premium_checks_color") val premium_checks_color: String?,
    @SerializedName("premium_first_card_selector_text_color") val premium_first_card_selector_text_color: String?,
    @SerializedName("premium_first_card_selector_color") val premium_first_card_selector_color: String?,
    @SerializedName("premium_first_card_selector_color_2") val premium_first_card_selector_color_2: String?,
    @SerializedName("premium_cards_selector_text_color") val premium_cards_selector_text_color: String?,
    @SerializedName("premium_cards_selector_color") val premium_cards_selector_color: String?,
    @SerializedName("premium_cards_selector_color_2") val premium_cards_selector_color_2: String?,
    @SerializedName("premium_first_border_card_selector_color") val premium_first_border_card_selector_color: String?,
    @SerializedName("premium_border_cards_selector_color") val premium_border_cards_selector_color: String?,
    @SerializedName("premium_discount_text_color_2") val premium_discount_text_color_2: String?,
    @SerializedName("premium_tag_discount_color_2") val premium_tag_discount_color_2: String?,
    @SerializedName("premium_button_selector_text_color") val premium_button_selector_text_color: String?,
    @SerializedName("premium_carrousel_card_text_color") val premium_carrousel_card_text_color: String?,
    @SerializedName("premium_carrousel_card_color") val premium_carrousel_card_color: String?,
    @SerializedName("premium_carrousel_card_selected_text_color") val premium_carrousel_card_selected_text_color: String?,
    @SerializedName("premium_carrousel_card_selected_color") val premium_carrousel_card_selected_color: String?
)
