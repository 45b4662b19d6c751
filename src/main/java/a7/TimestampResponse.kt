// Missing class of the pad trim screen (ralvaria.com.kolbaudiolib.recorder), written from its caller (KolbRecordFragment kind 1).
package a7

import android.view.View
import ralvaria.com.kolbaudiolib.recorder.KolbRecordFragment
import recording.RecordingTask

/**
 * Kind 1: a layout listener on the trim screen. When the screen gets a new size (first layout,
 * rotation), the handles and the shaded range are placed again from the fragment's range, as the
 * delayed RecordingTask kind 1 does.
 */
class TimestampResponse(private val fragment: KolbRecordFragment, private val kind: Int) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return
        if (fragment.view == null) return
        RecordingTask(fragment, kind).run()
    }
}
