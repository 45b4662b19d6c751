/*
 * Carries a chosen loop between screens as a Serializable value. The constructor values are fixed,
 * and the getters are plain aliases for them, with bars the one field that can change.
 */
package loops

import java.io.Serializable

/**
 * A loop chosen in the records screen, handed back to the pad screen as the Serializable extra
 * "RESULT_PLAY_LOOP_EXTRA" (result 1009). The records side builds it as LoopData, the pad screen
 * reads it as LoopItem and plays it as LoopInfo (import aliases).
 * [bars] (beats shown by the beat indicator) starts as the time signature and [tail] (in eighths
 * of a beat) is the anacrusis.
 */
open class LoopItem(
    val bpm: Int,
    val timeSignature: Int,
    val anacruse: Int,
    val loopName: String,
    val loopUrl: String,
) : Serializable {

    /** The loop's file (its URL or path); the pad screen changes BPM and name only when set. */
    val file: String?
        get() = loopUrl

    val name: String
        get() = loopName

    /**
     * Starts equal to timeSignature but is a separate var, so changing it leaves timeSignature as
     * it was.
     */
    var bars: Int = timeSignature

    val tail: Int
        get() = anacruse
}
