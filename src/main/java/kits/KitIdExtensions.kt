// Missing helper of the pad editor (pads.edit.callbacks.PadEditReloadCoroutine), written from its caller.
package kits

import app.executors.KitIds

/** True for a kit bundled in the app's assets, whose sounds are read as assets. */
fun Int.isBuiltInKit(): Boolean = KitIds.isBuiltIn(this)
