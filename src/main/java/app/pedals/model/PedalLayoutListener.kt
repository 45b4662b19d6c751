/*
 * Caps the layout's height once, after its first layout, at density times 1.4 times its measured
 * width.
 */
package app.pedals.model

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

class PedalLayoutListener(val mainLayout: ConstraintLayout, val density: Float) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, since setting layoutParams triggers another layout pass; density 2 and
        // width 500 give a cap of 1400.
        mainLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val params = mainLayout.layoutParams as ConstraintLayout.LayoutParams
        params.matchConstraintMaxHeight = (density * 1.4 * mainLayout.measuredWidth).toInt()
        mainLayout.layoutParams = params
    }
}
