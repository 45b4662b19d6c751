/*
 * Shared set-up for the edit tests. padScreenReady resets PadScreen and stores a started
 * MainActivity in main. openEditor needs that done first; it reaches the editor through the edit
 * button and a pad touch, and keeps the starting intent in editorIntent so tests can hand results
 * back. waitFor runs the main looper and polls a condition under a wall-clock limit, for work that
 * one idle does not finish.
 */
package br.com.dalvelio.pads.edit

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import br.com.dalvelio.funkbrasil.R
import app.kit.PadCell
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.PadScreen
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pad editor opened from the started pad screen, as a user opens it. */
object PadEditFixture {
    const val KIT = 1851871617
    /**
     * Pads are numbered from 1 while the pads list is indexed from 0, hence PAD - 1.
     */
    const val PAD = 3

    val app: Context get() = RuntimeEnvironment.getApplication()

    lateinit var main: MainActivity
    lateinit var editorIntent: Intent

    /** The app started as Android starts it, up to its ready pad screen. */
    fun padScreenReady() {
        PadScreen.reset()
        main = PadScreen.start().get()
    }

    /** The pad editor as the pad screen's edit mode opens it, once its sound and waveform are in. */
    fun openEditor(): PadEditActivity {
        // Edit mode, then a touch on the pad, as the user opens the editor.
        PadScreen.touch(main, main.padLayout!!.getEditButton(), 0)
        PadScreen.touch(main, (main.padLayout!!.pads[PAD - 1] as PadCell).container, 0)
        editorIntent = shadowOf(main).nextStartedActivity
        // setup() takes the editor through create, start, post-create, resume and visible.
        val editor = Robolectric.buildActivity(PadEditActivity::class.java, editorIntent).setup().get()
        // The editor counts as ready only when play has a listener, the wav file exists and the
        // loading view is gone.
        waitFor {
            editor.findViewById<View>(R.id.fl_play).hasOnClickListeners() && editor.wavFile != null &&
                editor.findViewById<View>(R.id.loading).visibility == View.GONE
        }
        return editor
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles before each check, so work posted to the looper is seen at once. Sleeps 20 ms between
     * rounds and fails with "timed out" after 15 seconds.
     */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

}
