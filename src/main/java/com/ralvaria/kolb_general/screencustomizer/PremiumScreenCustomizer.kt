/*
 * Holds the premium screen's look as process-wide mutable hex color strings, a screen type and an
 * icon key, each with a built-in default, and lets presets from a JSON asset override them.
 * getJsonParams picks the normal or legacy file under "premium/", loads it with the inherited
 * loadJSONFromAsset, and copies every non-null field of each preset whose type_ads equals
 * FirebaseConfig.firebaseId onto the matching field. getBackgroundImageIcon turns the resulting
 * icon key into a drawable resource. Code that reads these fields should run after getJsonParams,
 * or it sees defaults or values from an earlier load.
 */
package com.ralvaria.kolb_general.screencustomizer

import a0.FirebaseConfig

import android.content.Context
import android.util.Log

import br.com.dalvelio.funkbrasil.R

/**
 * As an object its fields are shared by every caller and persist between loads; only
 * PREMIUM_SCREEN_TYPE is reset when a new load starts.
 */
object PremiumScreenCustomizer : ScreenCustomizer() {
    /**
     * Set to 0 at the start of every load, then taken from the matched preset's screen_ads when
     * that is non-null.
     */
    var PREMIUM_SCREEN_TYPE: Int = 0

    /**
     * The _2 variants change only when a matched preset sets them; otherwise they keep these
     * defaults or a prior load's values.
     */
    var PREMIUM_FIRST_CARD_SELECTOR_COLOR_2: String = "#4B5365"
    var PREMIUM_CARDS_SELECTOR_COLOR_2: String = "#31394B"

    var PREMIUM_BACKGROUND_START_COLOR: String = "#242c41"
    var PREMIUM_BACKGROUND_END_COLOR: String = "#101727"
    var PREMIUM_ALL_TEXT_COLOR: String = "#FFFFFF"
    var PREMIUM_BUTTON_TEXT_COLOR: String = "#000000"
    var PREMIUM_BUTTON_COLOR: String = "#aefe15"
    var PREMIUM_DISCOUNT_TEXT_COLOR: String = "#000000"
    var PREMIUM_TAG_DISCOUNT_COLOR: String = "#aefe15"
    var PREMIUM_MOST_POPULAR_TEXT_COLOR: String = "#000000"
    var PREMIUM_MOST_POPULAR_GRADIENT_START_COLOR: String = "#5dff70"
    var PREMIUM_MOST_POPULAR_GRADIENT_END_COLOR: String = "#0cdd00"
    /**
     * A lookup key for getBackgroundImageIcon, not a resource name; a key missing from that map
     * still yields ic_king_new.
     */
    var PREMIUM_ICON_IMAGE: String = "ic_king"
    var PREMIUM_CHECKS_COLOR: String = "#aefe15"

    var PREMIUM_FIRST_CARD_SELECTOR_TEXT_COLOR: String = "#000000"
    var PREMIUM_FIRST_CARD_SELECTOR_COLOR: String = "#FFFFFF"
    var PREMIUM_CARDS_SELECTOR_TEXT_COLOR: String = "#FFFFFF"
    var PREMIUM_CARDS_SELECTOR_COLOR: String = "#151c2d"

    var PREMIUM_FIRST_BORDER_CARD_SELECTOR_COLOR: String = "#C7C7C7"
    var PREMIUM_BORDER_CARDS_SELECTOR_COLOR: String = "#C7C7C7"
    var PREMIUM_DISCOUNT_TEXT_COLOR_2: String = "#000000"
    var PREMIUM_TAG_DISCOUNT_COLOR_2: String = "#FFFFFF"
    var PREMIUM_BUTTON_SELECTOR_TEXT_COLOR: String = "#FFFFFF"

    //CARROUSEL
    var PREMIUM_CARROUSEL_CARD_SELECTED_TEXT_COLOR: String = "#FFFFFF"
    var PREMIUM_CARROUSEL_CARD_SELECTED_COLOR: String = "#000000"
    var PREMIUM_CARROUSEL_CARD_TEXT_COLOR: String = "#000000"
    var PREMIUM_CARROUSEL_CARD_COLOR: String = "#FFFFFF"

    /**
     * Builds the key-to-drawable map on each call and looks up PREMIUM_ICON_IMAGE, e.g.
     * "ic_ads_red" gives R.drawable.ic_ads_red while an unlisted key such as "ic_star" falls back
     * to R.drawable.ic_king_new.
     */
    fun getBackgroundImageIcon(): Int {
        val listIcons = mapOf(
            "ic_king" to R.drawable.ic_king_new,
            "ic_ads" to R.drawable.ic_ads_new,
            "ic_ads_black" to R.drawable.ic_ads_black,
            "ic_ads_red" to R.drawable.ic_ads_red
        )

        return listIcons[PREMIUM_ICON_IMAGE] ?:
        R.drawable.ic_king_new
    }

    /**
     * Shorthand for the non-legacy file, "premium/premium_version.json".
     */
    fun getJsonParams(context: Context) {
        getJsonParams(context, false)
    }

    fun getJsonParams(context: Context, isLegacy: Boolean) {

        // Resetting here means a load with no matching preset ends with type 0 rather than the
        // previous load's type; the color fields get no such reset.
        PREMIUM_SCREEN_TYPE = 0

        // With isLegacy true the path becomes "premium/premium_version_legacy.json".
        val jsonName = if(isLegacy) "premium_version_legacy" else "premium_version"
        Log.d("PremiumVersionCustomizer", "Loading Json: ${jsonName}")

        try {
            // The result is walked with forEach, each element read as a PremiumCustomizerAds
            // preset.
            val listaDePresets = loadJSONFromAsset(
                context,
                "premium/" + jsonName + ".json",
                PremiumCustomizerAds::class.java
            )
            Log.d("PremiumVersionCustomizer", "Current PREMIUM_SCREEN_TYPE: ${PREMIUM_SCREEN_TYPE}")
            // If loading or the toInt conversion throws, the empty catch below swallows it, so the
            // fields stay as they were apart from PREMIUM_SCREEN_TYPE, which is already 0.
            Log.d("PremiumVersionCustomizer", "Current FIREBASE ID: ${FirebaseConfig.firebaseId.toInt()}")

            // Every preset whose id matches the remote id overrides the current values
            listaDePresets.forEach {
                // Matches are applied in list order and layer on each other: if preset A sets the
                // button color to "#111111" and a later matching preset B leaves it null, the
                // result stays "#111111"; a non-null value in B would replace it.
                if (it.type_ads == FirebaseConfig.firebaseId.toInt()) {
                    Log.d("PremiumVersionCustomizer", "Preset ID: ${it.type_ads}")
                    Log.d("PremiumVersionCustomizer", "Preset TELA: ${it.screen_ads}")
                    Log.d("PremiumVersionCustomizer", "Preset IS NEW: ${!isLegacy}")

                    // Each assignment below uses the same pattern: a null field in the preset
                    // keeps the current value, so a preset only needs the keys it changes.
                    PREMIUM_SCREEN_TYPE = it.screen_ads ?: PREMIUM_SCREEN_TYPE

                    PREMIUM_BACKGROUND_START_COLOR =
                        it.premium_background_start_color ?: PREMIUM_BACKGROUND_START_COLOR
                    PREMIUM_BACKGROUND_END_COLOR =
                        it.premium_background_end_color ?: PREMIUM_BACKGROUND_END_COLOR
                    PREMIUM_ALL_TEXT_COLOR = it.premium_all_text_color ?: PREMIUM_ALL_TEXT_COLOR
                    PREMIUM_BUTTON_TEXT_COLOR =
                        it.premium_button_text_color ?: PREMIUM_BUTTON_TEXT_COLOR
                    PREMIUM_BUTTON_COLOR = it.premium_button_color ?: PREMIUM_BUTTON_COLOR
                    PREMIUM_DISCOUNT_TEXT_COLOR =
                        it.premium_discount_text_color ?: PREMIUM_DISCOUNT_TEXT_COLOR
                    PREMIUM_TAG_DISCOUNT_COLOR =
                        it.premium_tag_discount_color ?: PREMIUM_TAG_DISCOUNT_COLOR
                    PREMIUM_MOST_POPULAR_TEXT_COLOR =
                        it.premium_most_popular_text_color ?: PREMIUM_MOST_POPULAR_TEXT_COLOR
                    PREMIUM_MOST_POPULAR_GRADIENT_START_COLOR =
                        it.premium_most_popular_gradient_start_color
                            ?: PREMIUM_MOST_POPULAR_GRADIENT_START_COLOR
                    PREMIUM_MOST_POPULAR_GRADIENT_END_COLOR =
                        it.premium_most_popular_gradient_end_color
                            ?: PREMIUM_MOST_POPULAR_GRADIENT_END_COLOR
                    // The key is stored without checking it against the icon map; an unknown key
                    // is only resolved at lookup time.
                    PREMIUM_ICON_IMAGE = it.premium_icon_image ?: PREMIUM_ICON_IMAGE

                    PREMIUM_CHECKS_COLOR = it.premium_checks_color ?: PREMIUM_CHECKS_COLOR

                    PREMIUM_FIRST_CARD_SELECTOR_TEXT_COLOR =
                        it.premium_first_card_selector_text_color ?: PREMIUM_FIRST_CARD_SELECTOR_TEXT_COLOR
                    PREMIUM_FIRST_CARD_SELECTOR_COLOR =
                        it.premium_first_card_selector_color ?: PREMIUM_FIRST_CARD_SELECTOR_COLOR
                    PREMIUM_FIRST_CARD_SELECTOR_COLOR_2 =
                        it.premium_first_card_selector_color_2 ?: PREMIUM_FIRST_CARD_SELECTOR_COLOR_2

                    PREMIUM_CARDS_SELECTOR_TEXT_COLOR =
                        it.premium_cards_selector_text_color ?: PREMIUM_CARDS_SELECTOR_TEXT_COLOR
                    PREMIUM_CARDS_SELECTOR_COLOR =
                        it.premium_cards_selector_color ?: PREMIUM_CARDS_SELECTOR_COLOR
                    PREMIUM_CARDS_SELECTOR_COLOR_2 =
                        it.premium_cards_selector_color_2 ?: PREMIUM_CARDS_SELECTOR_COLOR_2

                    PREMIUM_FIRST_BORDER_CARD_SELECTOR_COLOR =
                        it.premium_first_border_card_selector_color ?: PREMIUM_FIRST_BORDER_CARD_SELECTOR_COLOR
                    PREMIUM_BORDER_CARDS_SELECTOR_COLOR =
                        it.premium_border_cards_selector_color ?: PREMIUM_BORDER_CARDS_SELECTOR_COLOR
                    PREMIUM_DISCOUNT_TEXT_COLOR_2 =
                        it.premium_discount_text_color_2 ?: PREMIUM_DISCOUNT_TEXT_COLOR_2
                    PREMIUM_TAG_DISCOUNT_COLOR_2 =
                        it.premium_tag_discount_color_2 ?: PREMIUM_TAG_DISCOUNT_COLOR_2
                    PREMIUM_BUTTON_SELECTOR_TEXT_COLOR =
                        it.premium_button_selector_text_color ?: PREMIUM_BUTTON_SELECTOR_TEXT_COLOR

                    // The carrousel fields follow the same null-keeps-current rule as the card
                    // selector fields above.
                    PREMIUM_CARROUSEL_CARD_TEXT_COLOR =
                        it.premium_carrousel_card_text_color ?: PREMIUM_CARROUSEL_CARD_TEXT_COLOR
                    PREMIUM_CARROUSEL_CARD_COLOR =
                        it.premium_carrousel_card_color ?: PREMIUM_CARROUSEL_CARD_COLOR
                    PREMIUM_CARROUSEL_CARD_SELECTED_TEXT_COLOR =
                        it.premium_carrousel_card_selected_text_color ?: PREMIUM_CARROUSEL_CARD_SELECTED_TEXT_COLOR
                    PREMIUM_CARROUSEL_CARD_SELECTED_COLOR =
                        it.premium_carrousel_card_selected_color ?: PREMIUM_CARROUSEL_CARD_SELECTED_COLOR
                }
            }
        } catch (ex: java.lang.Exception) {
        }
    }
}
