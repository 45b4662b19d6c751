/*
 * Holds loop state shared by the screens for the life of the process. preferences and delegate are
 * lateinit, so reading either one before the pad screen sets it throws.
 */
package common

import app.pads.ui.AppSettings

/**
 * State of a loop picked in the records screen and playing on the pad screen. The pad screen sets
 * [preferences] and [delegate] when it starts.
 */
object PadState {
    /** True from the start of a loop until its end was reported. */
    @JvmField
    var isLoopActive = false

    lateinit var preferences: AppSettings

    lateinit var delegate: LoopListener

    /** The pad screen's side of a loop: shows and plays it by name, and hears when it ended. */
    interface LoopListener {
        fun playLoopName(name: String)

        fun onLoopEnd()
    }
}
