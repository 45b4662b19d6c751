/*
 * a() returns DEFAULT_KIT_ID, and isAssetKit just asks KitIds.isBuiltIn.
 */
package br.com.dalvelio.pads

import app.executors.KitIds

/** App-wide kit facts: the kit loaded when no other is chosen. */
object App {
    const val DEFAULT_KIT_ID = 1851871617

    @JvmStatic
    fun a(): Int = DEFAULT_KIT_ID

    @JvmStatic
    fun isAssetKit(id: Int): Boolean = KitIds.isBuiltIn(id)
}
