/*
 * Opens the pad editor through PadEditFixture, as a user would, then plays the pad, marks it as a
 * loop and saves. The pad's JSON settings file in the app's files directory and the in-memory kit
 * are both checked. The editor's result is then handed back to the pad screen, and the matching
 * pad cell must take the change.
 */
package br.com.dalvelio.pads.edit

import android.view.View
import android.widget.CheckBox
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadEditFixture.KIT
import br.com.dalvelio.pads.edit.PadEditFixture.PAD
import br.com.dalvelio.pads.edit.PadEditFixture.app
import br.com.dalvelio.pads.edit.PadEditFixture.waitFor
import com.google.ads.mediation.applovin.c_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import app.kit.PadCell
import br.com.dalvelio.pads.PadScreen
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralvaria.com.kolbaudiolib.AudioCoreProbe
import java.io.File

/** The editor opens on the pad's sound, plays it, and saves the pad's options. */
@RunWith(RobolectricTestRunner::class)
class PadEditActivityTest {
    @Before
    fun setUp() = PadEditFixture.padScreenReady()

    @Test
    fun playsThePadAndSavesItAsALoop() {
        val editor = PadEditFixture.openEditor()

        AudioCoreProbe.clearPlayLog()
        editor.findViewById<View>(R.id.fl_play).performClick()
        // The play log is cleared first so only this click counts, and the failure message prints
        // the whole log. Pad 3 maps to bank a, row 1, column 3.
        assertTrue(AudioCoreProbe.playLog().joinToString(), AudioCoreProbe.playLog().any { it.endsWith("asset:kit$KIT/sound_a_1_3.mp3") })

        editor.findViewById<CheckBox>(R.id.bt_loop).isChecked = true
        editor.findViewById<View>(R.id.bt_save).performClick()
        waitFor { editor.isFinishing }

        // Settings are saved per pad as S_<pad>.json under kit<id>, and their values are read back
        // as strings.
        val meta = JSONObject(File(app.filesDir, "kit$KIT/S_$PAD.json").readText())
        assertEquals("true", meta.getString("is_loop"))
        assertEquals("-1", meta.getString("start"))
        assertTrue(c_2.c().d(KIT).getPad(PAD).isLoop)

        // Back on the pad screen, the pad plays as the editor left it.
        val main = PadEditFixture.main
        // Robolectric does not route the editor's result to the pad screen by itself. The test
        // delivers it by hand, together with the intent that started the editor.
        shadowOf(main).receiveResult(PadEditFixture.editorIntent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        PadScreen.runUntil(main) { (main.padLayout!!.pads[PAD - 1] as PadCell).kit.isLoop && PadScreen.padsBound(it) }
    }
}
