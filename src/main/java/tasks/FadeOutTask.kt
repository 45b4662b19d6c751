// Missing name used by com.ralvaria.kolb_general.anim.FrameAnimationView (kind 23). The same R8-merged runnable is animation.FadeOutTask for its other kinds.
package tasks

import com.ralvaria.kolb_general.anim.FrameAnimationView

/**
 * Delayed view work by kind. Kind 23 is the frame clock of a [FrameAnimationView]: it redraws the
 * view (which steps to the next frame while drawing) and comes back after the view's frame delay
 * until the view leaves its window. Other kinds are animation.FadeOutTask's.
 */
class FadeOutTask(val target: Any, val kind: Int) : Runnable {
    private var wasAttached = false

    override fun run() {
        when (kind) {
            23 -> {
                val view = target as FrameAnimationView
                if (view.isAttachedToWindow) {
                    wasAttached = true
                } else if (wasAttached) {
                    return
                }
                view.invalidate()
                if (view._frameDelay >= 0.001f) {
                    view._frameChangeHandler.postDelayed(this, (view._frameDelay * 1000).toLong())
                }
            }
            else -> animation.FadeOutTask(target, kind).run()
        }
    }
}
