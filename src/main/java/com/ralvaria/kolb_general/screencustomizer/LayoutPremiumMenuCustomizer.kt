/*
 * Keeps the look of the remove-ads menu item in mutable singleton fields that start with built-in
 * defaults. getJsonParams reads premium/layout_premium.json in a background coroutine and
 * overwrites those fields from entries whose type_ads is 0. getImageIcon and getTextMessage turn
 * the stored icon name and text type into resource ids. Since loading is asynchronous, the getters
 * return the defaults until the coroutine has finished.
 */
package com.ralvaria.kolb_general.screencustomizer

import android.content.Context

import br.com.dalvelio.funkbrasil.R

import java.util.ArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch



import kotlin.jvm.internal.Ref

object LayoutPremiumMenuCustomizer: ScreenCustomizer() {

    /**
     * Icon key looked up by getImageIcon; only names present in its map select a distinct
     * drawable.
     */
    private var ICON_IMAGE = "ic_remove_ads_menu"
    var BACKGROUND_START_COLOR = "#ADFE14"
    var BACKGROUND_END_COLOR = "#91D314"
    var HOVER_START_COLOR = "#b3d377"
    var HOVER_END_COLOR = "#d5fc8a"
    var BORDER_COLOR = "#000000"
    var TEXT_COLOR = "#000000"
    private var TEXT_TYPE = 0

    fun getJsonParams(context: Context) {
        val arrayList = Ref.ObjectRef<ArrayList<LayoutPremiumAds>>()

        // Returns at once, because the parse runs in a GlobalScope coroutine; any exception,
        // including a missing or malformed asset, leaves the current values untouched.
        GlobalScope.launch {
            try {
                arrayList.element = loadJSONFromAsset(context, "premium/layout_premium.json", LayoutPremiumAds::class.java)
                for(ads in arrayList.element){

                    when (ads.type_ads) {
                        0 -> {
                            // A null JSON field keeps the current value, and with several type 0
                            // entries the later one wins field by field.
                            ICON_IMAGE = ads.icon_image?: ICON_IMAGE
                            BACKGROUND_START_COLOR = ads.background_start_color?: BACKGROUND_START_COLOR
                            BACKGROUND_END_COLOR = ads.background_end_color?: BACKGROUND_END_COLOR
                            HOVER_START_COLOR = ads.hover_start_color?: HOVER_START_COLOR
                            HOVER_END_COLOR = ads.hover_end_color?: HOVER_END_COLOR
                            BORDER_COLOR = ads.border_color?: BORDER_COLOR
                            TEXT_COLOR = ads.text_color?: TEXT_COLOR
                            TEXT_TYPE = ads.text_type?: TEXT_TYPE
                        }
                    }
                }
            } catch (e: Exception) {
                // Keep the default layout when the asset can't be read or parsed
            }
        }
    }

    fun getImageIcon(): Int {
        val menuIcon = mapOf(
            Pair("ic_remove_ads_menu", R.drawable.ic_remove_ads_menu),
            Pair("ic_remove_ads_menu_2", R.drawable.ic_remove_ads_menu_2),
            Pair("ic_remove_ads_menu_3", R.drawable.ic_remove_ads_menu_3),
            Pair("ic_remove_ads_menu_4", R.drawable.ic_remove_ads_menu_4),
        )

        // An unknown name, e.g. "ic_remove_ads_menu_9", falls back to the default drawable.
        return menuIcon[ICON_IMAGE]?: R.drawable.ic_remove_ads_menu
    }

    fun getTextMessage(): Int {
        val textMessage = mapOf(
            Pair(0, R.string.menu_remove_ads),
            Pair(1, R.string.menu_remove_ads_1),
            Pair(2, R.string.menu_remove_ads_2),
            Pair(3, R.string.menu_remove_ads_3),
        )

        // A TEXT_TYPE outside 0 to 3, e.g. 7, yields the default menu_remove_ads string.
        return textMessage[TEXT_TYPE]?: R.string.menu_remove_ads
    }

}
