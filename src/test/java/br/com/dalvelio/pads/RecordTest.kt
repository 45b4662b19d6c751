/*
 * Drives recording on the pad screen through real touches. The record button in the row above the
 * pads starts RecordingManager, a pad is played, and the classic pad's next button stops the
 * recording. The take is then encoded and a saved message follows. recordATake is shared by the
 * tests that need a saved take, and the empty-take test repeats its steps without a pad. Takes are
 * counted in ZipExtractor's recordsDir, so every test starts from PadScreen.reset. KitServer is
 * stopped after every test because one test starts it.
 */
package br.com.dalvelio.pads

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import app.kit.PadCell
import app.records.RecordingManager
import app.sound.loader.PadSoundManager
import app.util.ZipExtractor
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.records.RecordActivity
import kitserver.KitServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Recording a performance on the pad screen, the records screen it opens, and intents that reach it running. */
@RunWith(RobolectricTestRunner::class)
class RecordTest {

    @Before
    fun reset() = PadScreen.reset()

    @After
    fun stopServer() = KitServer.stop()

    /** The menu row's record button, a pad, then the recording controls' stop: the take is saved. */
    private fun recordATake(main: MainActivity): AlertDialog {
        val screen = main.padsScreen!!
        PadScreen.touch(main, screen.simplePad.rankButton, 0)
        // The pad is touched only after this poll passes, so the recorder is up before any sound
        // reaches it.
        PadScreen.runUntil(main) { RecordingManager.getInstance().recorderHolder?.e == true }
        PadScreen.touch(main, (main.padLayout!!.pads[0] as PadCell).container, 0)
        // The real sleep gives the recorder over a second of wall-clock time, and the looper then
        // runs 600 ms more before the stop touch.
        Thread.sleep(1100)
        PadScreen.idle(main, 600)
        PadScreen.touch(main, screen.classicPad.nextButton, 0)
        // The saved message follows the progress dialog of the MP3 encoding.
        PadScreen.runUntil(main) { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it.isShowing && it !is ProgressDialog } }
        // The cast holds because the poll above only passes on a showing dialog that is not the
        // progress dialog.
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun theRecordButtonRecordsWhatThePadsPlayAndTheStopControlSavesTheTakeAsMp3() {
        val main = PadScreen.start().get()
        recordATake(main)
        assertFalse(RecordingManager.getInstance().recording)
        val takes = ZipExtractor(main).recordsDir.list()!!
        assertEquals(1, takes.size)
        val name = main.getString(R.string.record_recording)
        // The expected name is the localized record_recording string, a space, a date and time as
        // four-digit year, month and day, then hour, minute and second joined by dashes, and .mp3.
        // \Q…\E makes the string's own characters match literally.
        assertTrue(takes[0], Regex("\\Q$name\\E \\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d\\.mp3").matches(takes[0]))
    }

    @Test
    fun aTakeWithNoPadPlayedLeavesNoFile() {
        val main = PadScreen.start().get()
        PadScreen.touch(main, main.padsScreen!!.simplePad.rankButton, 0)
        PadScreen.runUntil(main) { RecordingManager.getInstance().recorderHolder?.e == true }
        Thread.sleep(1100)
        PadScreen.idle(main, 600)
        PadScreen.touch(main, main.padsScreen!!.classicPad.nextButton, 0)
        // No pad was touched, so stopping ends the recording but leaves the records directory
        // empty.
        PadScreen.idle(main, 1000)
        assertFalse(RecordingManager.getInstance().recording)
        assertEquals(0, ZipExtractor(main).recordsDir.list()!!.size)
    }

    @Test
    fun theSavedMessageOpensTheRecordsScreenWithItsFourTabs() {
        val main = PadScreen.start().get()
        // The positive button of the saved message is what opens the records screen.
        recordATake(main).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        PadScreen.idle(main, 100)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(RecordActivity::class.java.name, started.component!!.className)
        // The records screen is asked to show tabs 0 through 3, and the pad screen flags that it
        // is launching it.
        assertArrayEquals(intArrayOf(0, 1, 2, 3), started.getIntArrayExtra(RecordActivity.PARAM_TABS))
        assertTrue(main.launchingRecord)
    }

    @Test
    fun aNotifiedKitReachesTheRunningPadScreen() {
        KitServer.start()
        val controller = PadScreen.start()
        // newIntent hands the kit_id extra to the activity that is already running, so the kit
        // change happens without a fresh start.
        controller.newIntent(Intent(controller.get(), MainActivity::class.java).putExtra("kit_id", "900000001"))
        // Passes once kit 900000001, served by KitServer, is the current kit and every pad is
        // bound.
        PadScreen.runUntil(controller.get()) { PadSoundManager.currentKit?.id == 900000001 && PadScreen.padsBound(it) }
    }
}
