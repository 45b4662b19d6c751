/*
 * Runs when an animation finishes and asks the voice activity to expand or collapse the given
 * view; the start and repeat callbacks do nothing.
 */
package pads.edit.callbacks

import android.view.View
import android.view.animation.Animation
import br.com.dalvelio.pads.edit.VoiceActivity

class ExpandCollapseListener(
    private val activity: VoiceActivity,
    private val view: View,
    private val kind: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        when (kind) {
            // Kind 0 expands; any other value collapses.
            0 -> activity.expand(view)
            else -> activity.collapse(view)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
