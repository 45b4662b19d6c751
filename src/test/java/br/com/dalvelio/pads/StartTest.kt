/*
 * Starts the launcher activity and checks three things: the default kit is loaded, it has 30 pads,
 * and each pad is bound, in order, to its bundled asset sound.
 */
package br.com.dalvelio.pads

import app.kit.PadCell
import app.sound.loader.PadSoundManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralvaria.com.kolbaudiolib.AudioCoreProbe

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherLoadsTheBundledKitAndBindsEveryPadToItsSound() {
        val main = PadScreen.start().get()

        val kit = PadSoundManager.currentKit!!
        assertEquals(App.DEFAULT_KIT_ID, kit.id)
        assertEquals(30, main.padLayout!!.pads.size)
        for (n in 1..30) {
            val cell = main.padLayout!!.pads[n - 1] as PadCell
            val bank = if (n <= 15) "a" else "b"
            // Pads fill two banks of 15, each 3 rows by 5 columns. For pad 18 the bank is b, the
            // row is (17 % 15) / 5 + 1 = 1 and the column is 17 % 5 + 1 = 3.
            val row = (n - 1) % 15 / 5 + 1
            val col = (n - 1) % 5 + 1
            assertEquals(n, cell.kit.index)
            assertEquals("asset:kit${kit.id}/sound_${bank}_${row}_$col.mp3", AudioCoreProbe.source(cell.kit.player!!.soundId))
        }
        assertTrue(AudioCoreProbe.lengthMs(kit.getPad(1)!!.player!!.soundId) > 0)
    }
}
