/*
 * Opens the trim screen from the editor, lets its waveform load, then drags the start handle 40 px
 * right with synthetic touch events. Pressing back must finish the screen with RESULT_OK. The
 * result carries start and end twice: as fractions of the waveform's measured width, and scaled by
 * the sound_duration extra the editor sent.
 */
package br.com.dalvelio.pads.edit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadEditFixture.app
import br.com.dalvelio.pads.edit.PadEditFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralvaria.com.kolbaudiolib.recorder.BoundView
import ralvaria.com.kolbaudiolib.recorder.RecordView
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Dragging the start handle and going back hands the editor the new range. */
@RunWith(RobolectricTestRunner::class)
class PadTrimActivityTest {
    @Before
    fun setUp() = PadEditFixture.padScreenReady()

    @Test
    fun theDraggedStartHandleComesBackAsTheRange() {
        // The editor opens the trim screen on the pad's sound, converted to a wav.
        val editor = PadEditFixture.openEditor()
        editor.findViewById<View>(R.id.fl_trim).performClick()
        val opened = shadowOf(editor).nextStartedActivity
        // Falls back to 0.0 if the editor sent no duration, which would also make the expected
        // start 0.
        val duration = opened.getDoubleExtra("sound_duration", 0.0)
        val trim = Robolectric.buildActivity(PadTrimActivity::class.java, opened).setup().get()
        val waveform = trim.findViewById<RecordView>(R.id.waveform)
        waitFor { waveform.waveform != null }
        // Moves the main looper's clock 1.1 s ahead so delayed work posted after loading runs
        // before the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

        // The start handle fills the 100 px left of the waveform; move it 40 px right.
        val bound = trim.findViewById<BoundView>(R.id.bound)
        val y = bound.height / 2f
        // DOWN at 50 px lands inside the handle's 100 px. The moves go to 90 and UP ends there, a
        // shift of 40 px.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 50f,
                MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 90f)) {
            // Down time, event time and meta state are all 0, and y is the vertical middle of the
            // bound view.
            bound.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        trim.onBackPressedDispatcher.onBackPressed()

        assertEquals(Activity.RESULT_OK, shadowOf(trim).resultCode)
        val result = shadowOf(trim).resultIntent
        // If the waveform measures 400 px, start_range is 40 / 400 = 0.1 and start is 0.1 ×
        // duration. The end handle was not touched, so end_range is 1.0 and end equals the
        // duration.
        val startRange = 40.0 / waveform.measuredWidth
        assertEquals(startRange, result.getDoubleExtra("start_range", -1.0), 1e-9)
        assertEquals(startRange * duration, result.getDoubleExtra("start", -1.0), 1e-6)
        assertEquals(1.0, result.getDoubleExtra("end_range", -1.0), 1e-9)
        assertEquals(duration, result.getDoubleExtra("end", -1.0), 1e-9)
    }
}
