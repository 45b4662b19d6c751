// Missing interface of the pad editor's RecordView (ralvaria.com.kolbaudiolib.recorder), written from its caller.
package rd

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

/**
 * Draws RecordView's waveform outline. RecordView picks n9.FragmentCallback (kind 8) when it is
 * hardware accelerated and j9.KitManager (kind 26) when it is not.
 */
interface WaveformRenderer {
    /** Takes the outline for a view of [width] x [height] pixels. */
    fun prepare(width: Int, height: Int, path: Path, paint: Paint)

    /**
     * Draws onto canvas the outline handed over by prepare, so prepare must have run at least once
     * before.
     */
    fun draw(canvas: Canvas)
}
