package br.com.dalvelio.pads.edit

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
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

/** Job 3: dragging the start handle and going back hands the editor the new range. */
@RunWith(RobolectricTestRunner::class)
class PadTrimActivityTest {
    @Before
    fun setUp() = PadEditFixture.padScreenReady()

    @Test
    fun theDraggedStartHandleComesBackAsTheRange() {
        val trim = Robolectric.buildActivity(
            PadTrimActivity::class.java,
            Intent(app, PadTrimActivity::class.java)
                .putExtra("pad_file_path", oneSecondWav().absolutePath)
                .putExtra("start", 0.0).putExtra("end", 1000.0).putExtra("sound_duration", 1000.0)
                .putExtra("start_range", 0.0).putExtra("end_range", 1.0),
        ).setup().get()
        val waveform = trim.findViewById<RecordView>(R.id.waveform)
        waitFor { waveform.waveform != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

        // The start handle fills the 100 px left of the waveform; move it 40 px right.
        val bound = trim.findViewById<BoundView>(R.id.bound)
        val y = bound.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 50f,
                MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_UP to 90f)) {
            bound.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        trim.onBackPressedDispatcher.onBackPressed()

        assertEquals(Activity.RESULT_OK, shadowOf(trim).resultCode)
        val result = shadowOf(trim).resultIntent
        val startRange = 40.0 / waveform.measuredWidth
        assertEquals(startRange, result.getDoubleExtra("start_range", -1.0), 1e-9)
        assertEquals(startRange * 1000, result.getDoubleExtra("start", -1.0), 1e-6)
        assertEquals(1.0, result.getDoubleExtra("end_range", -1.0), 1e-9)
        assertEquals(1000.0, result.getDoubleExtra("end", -1.0), 1e-9)
    }

    /** 1 s of a 440 Hz tone, 16-bit mono at 44.1 kHz. */
    private fun oneSecondWav(): File {
        val samples = 44100
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
        buffer.putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200).putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) buffer.putShort((Math.sin(i * 2 * Math.PI * 440 / 44100) * 20000).toInt().toShort())
        return File(app.cacheDir, "trim_test.wav").apply { writeBytes(buffer.array()) }
    }
}
