// Missing class of the pad trim screen (ralvaria.com.kolbaudiolib.recorder), an R8 merge of two small roles, written from its callers (KolbRecordFragment, BoundView, RecordView).
package n9

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import rd.WaveformRenderer
import recording.OnChangeBoundListener

/**
 * Kind 3: the trim handles' listener, holding the KolbRecordFragment ([fragment]) that BoundView
 * reports to. Kind 8: RecordView's waveform renderer on a hardware-accelerated canvas, which draws
 * the outline path itself ([ready] turns true once it has one).
 */
class FragmentCallback(val fragment: Any?, val kind: Int) : OnChangeBoundListener, WaveformRenderer {
    var ready: Boolean = false
    private var path: Path? = null
    private var paint: Paint? = null

    /**
     * In the renderer form there is no fragment, and ready can be preset, though draw still needs
     * a path from prepare.
     */
    constructor(kind: Int, ready: Boolean) : this(null, kind) {
        this.ready = ready
    }

    /**
     * Keeps references to the given path and paint, so later changes to them show on the next
     * draw. The size arguments are not used.
     */
    override fun prepare(width: Int, height: Int, path: Path, paint: Paint) {
        this.path = path
        this.paint = paint
        ready = true
    }

    override fun draw(canvas: Canvas) {
        if (!ready) return
        val p = path ?: return
        // Draws only when ready is true and both path and paint are set. Otherwise the frame shows
        // no waveform.
        canvas.drawPath(p, paint ?: return)
    }
}
