/*
 * Handles touches on a Sprite placed at x with y fixed at 0, acting for one of the five buttons of
 * its ButtonGroupMenu owner. The mode given at construction picks the button to check. Most modes
 * claim the touch only on action-down while that button is fully opaque, and some modes also
 * bounce the button or ask the owner's screen for an interstitial.
 */
package app.player.controls

import app.player.controls.MenuItemBase
import core.graphics.BitmapRegionImpl
import input.TouchEvent
import scene.Sprite

class ButtonTouchListener(
    val owner: ButtonGroupMenu,
    x: Float,
    width: Float,
    height: Float,
    region: BitmapRegionImpl,
    val mode: Int,
) : Sprite(x, 0f, width, height, region) {

    override fun onAreaTouched(event: TouchEvent, width: Float, height: Float): Boolean {
        when (mode) {
            0 -> {
                if (event.isActionDown() && owner.firstButton?.alpha == 1f) {
                    return true
                }
            }

            1 -> {
                if (event.isActionDown() && owner.secondButton?.alpha == 1f) {
                    owner.screen?.showInterstitialIfAvailable()
                    return true
                }
            }

            // Mode 2 claims every event, even when it is not a down, and bounces the third button
            // whenever its alpha is above zero rather than exactly 1.
            2 -> {
                if (event.isActionDown()) {
                    if (owner.thirdButton!!.alpha > 0f) {
                        owner.screen!!
                        MenuItemBase.bounce(owner.thirdButton)
                    }
                }
                return true
            }

            3 -> {
                if (event.isActionDown() && owner.fourthButton?.alpha == 1f) {
                    owner.screen!!
                    return true
                }
            }

            else -> {
                // Any mode outside 0 to 3 falls here and acts on the fifth button.
                if (event.isActionDown() && owner.fifthButton?.alpha == 1f) {
                    MenuItemBase.bounce(owner.fifthButton)
                    return true
                }
            }
        }

        return false
    }
}
