// Missing class, an R8-merged Runnable, written from its callers: the pad editor's play cursor (kind 14, pads.edit.callbacks.PadEditClickListener), the trim screen's (kind 15, unnamed.ClickDispatcher op 16); kind 23 is Material's bottom sheet (app.sheet.SheetOffsetDispatcher), library code the app does not reach.
package app.actions

import app.sheet.SheetOffsetDispatcher
import br.com.dalvelio.funkbrasil.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetFields
import br.com.dalvelio.pads.edit.PadEditActivity
import br.com.dalvelio.pads.edit.PadTrimActivity
import pads.edit.callbacks.PadTrimExtrasReader
import ralvaria.com.kolbaudiolib.recorder.KolbRecordFragment
import ralvaria.com.kolbaudiolib.recorder.WaveformLayerView

/**
 * Moves a play cursor over a waveform while the screen's player plays, and hides it (-1) once the
 * sound stopped. It posts itself again on the screen's handler every [FRAME_MS].
 */
class DelayedAction(private val owner: Any, private val kind: Int) : Runnable {
    /**
     * Each run reads the live player and view, and a new DelayedAction is posted for the next
     * frame. The loop therefore ends by itself on the first run that finds playback stopped.
     */
    override fun run() {
        when (kind) {
            14 -> {
                val activity = owner as PadEditActivity
                // Without a waveform layer in the layout, this returns without posting again,
                // which ends the cursor loop.
                val layer = activity.findViewById<WaveformLayerView>(R.id.waveform_layer) ?: return
                val player = activity.player
                // A null or stopped player ends the loop and hides the cursor with -1, so the last
                // position does not stay drawn.
                if (player != null && player.isPlaying()) {
                    layer.setCursor(player.getPercent())
                    // At 20 ms per frame, the cursor moves about 50 times a second while playing.
                    activity.handler.postDelayed(DelayedAction(activity, 14), FRAME_MS)
                } else {
                    layer.setCursor(-1.0)
                }
            }
            15 -> {
                val activity = owner as PadTrimActivity
                // The trim fragment is asked for again on every frame; the result must be a
                // KolbRecordFragment, or the cast throws.
                val fragment = PadTrimExtrasReader(activity, 0).invoke() as KolbRecordFragment
                // A fragment without a view stops the loop without touching the waveform.
                if (fragment.view == null) return
                val player = activity.player
                if (player != null && player.isPlaying()) {
                    fragment.waveform.setCursor(player.getPercent())
                    activity.handler.postDelayed(DelayedAction(activity, 15), FRAME_MS)
                } else {
                    fragment.waveform.setCursor(-1.0)
                }
            }
            23 -> {
                // Material's bottom-sheet settling step (BottomSheetBehavior.StateSettlingTracker),
                // library code the app does not reach.
                val tracker = owner as SheetOffsetDispatcher
                // The tracker counts as not scheduled while this step runs, before any new step is
                // scheduled.
                tracker.scheduled = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val helper = BottomSheetFields.viewDragHelper(behavior)
                // continueSettling(true) advances the drag helper's settle; while it reports more
                // to do, another step is scheduled toward the same target offset.
                if (helper != null && helper.continueSettling(true)) {
                    tracker.scheduleOffset(tracker.offset)
                } else if (BottomSheetFields.state(behavior) == BottomSheetBehavior.STATE_SETTLING) {
                    // When settling has ended and the sheet still reports STATE_SETTLING, the
                    // state becomes the tracker's target.
                    BottomSheetFields.setStateInternal(behavior, tracker.offset)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * The delay between cursor updates, in milliseconds.
         */
        const val FRAME_MS = 20L
    }
}
