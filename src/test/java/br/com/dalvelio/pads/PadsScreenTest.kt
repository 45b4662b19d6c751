/*
 * Robolectric tests for the bar above the pads: the menu button, songs and loops picked on the
 * records screen, and the preference that decides how a song plays. The records screen is never
 * run; its launch is captured and a result is handed straight back. The menu row and the player
 * bar swap places, and each button's k value is read to tell which one is in front. Dialog checks
 * pick the newest matching dialog, since shown dialogs can outlive a test.
 */
package br.com.dalvelio.pads

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.player.controls.MenuItemBase
import app.records.RecordingManager
import app.records.SongItem
import app.records.SongPlayer
import app.pads.ui.AppSettings
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.menu.MenuActivity
import loops.LoopItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ralvaria.com.kolbaudiolib.AudioCoreProbe
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The row above the pads (PadsScreen): the menu row, the player bar and a loop's beat indicator. */
@RunWith(RobolectricTestRunner::class)
class PadsScreenTest {

    @Before
    fun reset() = PadScreen.reset()

    /** Opens the records screen and hands [result] back from it, as a pick there does. */
    private fun pick(main: MainActivity, code: Int, result: Intent) {
        main.openRecordScreen()
        // The captured launch of openRecordScreen is answered with the given code and result, as
        // if a row had been picked.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, code, result)
    }

    @Test
    fun theMenuButtonOpensTheMenuWhoseSettingsItemOpensThePreferences() {
        val main = PadScreen.start().get()
        PadScreen.touch(main, main.padsScreen!!.simplePad.playButton, 0)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MenuActivity::class.java.name, opened.component!!.className)

        // The menu is built from the captured intent so it gets the same extras.
        val menu = Robolectric.buildActivity(MenuActivity::class.java, opened).setup().get()
        assertTrue(menu.findViewById<TextView>(R.id.textVersion).text.contains("Version: 1.0 "))
        menu.findViewById<View>(R.id.layoutSettings).performClick()
        assertTrue(menu.isFinishing)
        // The settings item ends the menu with a result. Handing that result back to the pad
        // screen has to open PreferencesActivity.
        shadowOf(main).receiveResult(opened, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        assertEquals(PreferencesActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** A song of 10 s of silence (16-bit mono WAV at 8 kHz): long enough for the player bar's buttons. */
    private fun song(main: MainActivity): File {
        val file = File(main.cacheDir, "song.wav")
        // 8000 samples per second × 2 bytes × 10 s = 160000 data bytes.
        val bytes = 8000 * 2 * 10
        // The standard 44-byte WAV header: RIFF size 36 + data, then a 16-byte PCM fmt block with
        // 1 channel, 8000 Hz, 16000 bytes per second, 2-byte blocks and 16 bits, then the data
        // size.
        file.writeBytes(ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + bytes)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(bytes).array())
        return file
    }

    @Test
    fun aSongPlaysUnderThePlayerBarWhichHidesWhenItEnds() {
        val main = PadScreen.start().get()
        val file = song(main)
        val bar = main.padsScreen!!.multiPad
        // Kept as a lambda because this test plays the song twice.
        val play = {
            pick(main, 1000, Intent().putExtra("RESULT_PLAY_SONG_EXTRA", SongItem(0, 0, main, "Song", "Me", file.path)))
            // The player bar takes the menu row's place.
            PadScreen.runUntil(main) { SongPlayer.getInstance().playing && bar.pauseButton.k == 1f && main.padsScreen!!.simplePad.playButton.k == 0f }
        }
        play()
        val song = SongPlayer.getInstance().oboePlayer
        // Waits until playback has moved the progress bar off zero.
        PadScreen.runUntil(main) { bar.progressBar.progress > 0f }

        PadScreen.touch(main, bar.pauseButton, 0)
        // Pause has to stop the sound at once, before any frame runs.
        assertFalse(AudioCoreProbe.isPlaying(song.soundId))
        PadScreen.runUntil(main) { bar.playButton.k == 1f }
        PadScreen.touch(main, bar.playButton, 0)
        assertTrue(AudioCoreProbe.isPlaying(song.soundId))

        // Next is the record toggle; stopping the take stops what plays too.
        PadScreen.touch(main, bar.nextButton, 0)
        assertTrue(RecordingManager.getInstance().recording)
        PadScreen.touch(main, bar.nextButton, 0)
        // One check covers both: the take has stopped and no song is playing.
        assertFalse(RecordingManager.getInstance().recording || SongPlayer.getInstance().playing)
        // Waits for the menu row to come back in front of the player bar.
        PadScreen.runUntil(main) { main.padsScreen!!.simplePad.playButton.k == 1f }

        play()
        // After fast forward the test waits for the play-again dialog.
        PadScreen.touch(main, bar.fastForwardButton, 0)
        // The "play again" dialog (an earlier test's activity may still show a dialog of its own).
        val playAgain = { ShadowAlertDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .lastOrNull { it.isShowing && shadowOf(it).message == main.getString(R.string.record_play_again) } }
        PadScreen.runUntil(main) { playAgain() != null }
        // Answering no ends playback and brings the menu row back.
        playAgain()!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        PadScreen.runUntil(main) { !SongPlayer.getInstance().playing && main.padsScreen!!.simplePad.playButton.k == 1f }
        // The player bar's pause button is out of view again.
        assertEquals(0f, bar.pauseButton.k, 0f)
    }

    @Test
    fun aLoopPlaysItsFileAtItsTempoWithTheBeatIndicatorAndItsName() {
        val main = PadScreen.start().get()
        val file = File(main.cacheDir, "loop.mp3")
        main.assets.open("kit${App.DEFAULT_KIT_ID}/sound_a_2_1.mp3").use { input -> file.outputStream().use { input.copyTo(it) } }
        // The loop's first value, 240, is its tempo, and it is checked below as the stored bpm.
        pick(main, 1009, Intent().putExtra("RESULT_PLAY_LOOP_EXTRA", LoopItem(240, 4, 0, "Baile", file.path)))
        val screen = main.padsScreen!!
        // Waits until the beat indicator is shown and has reached frame 3.
        PadScreen.runUntil(main) { screen.beatIndicator.visible && screen.beatIndicator.currentFrame == 3 }
        assertEquals(240, AppSettings.get(main).bpm)
        assertTrue(AudioCoreProbe.source(SongPlayer.getInstance().oboePlayer.soundId).endsWith("loop.mp3"))
        assertTrue(AudioCoreProbe.isPlaying(SongPlayer.getInstance().oboePlayer.soundId))
        // menuState is 4 while the loop plays and goes back to 0 once it ends.
        assertEquals(4, MenuItemBase.menuState)
        assertEquals("Baile", screen.loopNameText!!.text)
        // This last wait shows that the loop ends by itself and the menu row returns.
        PadScreen.runUntil(main) { MenuItemBase.menuState == 0 && screen.simplePad.playButton.k == 1f }
    }

    @Test
    fun theRecordBackgroundSongSwitchStartsOnAndOffPlaysSongsOutsideTheTake() {
        val main = PadScreen.start().get()
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val list = preferences.findViewById<RecyclerView>(R.id.listViewPreferences)
        // Measures the preferences list and lays it out by hand, so the row at position 3 has a
        // view holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val row = list.findViewHolderForAdapterPosition(3)!!.itemView
        // The switch in row 3 starts on, and clicking the row turns it off.
        assertTrue(row.findViewById<SwitchCompat>(R.id.preferenceSwitch).isChecked)
        row.performClick()

        val file = song(main)
        // ShadowMediaPlayer needs media info for the file, here a 10000 ms duration and no
        // preparation delay, or Robolectric's MediaPlayer fails on it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(10_000, 0))
        pick(main, 1000, Intent().putExtra("RESULT_PLAY_SONG_EXTRA", SongItem(0, 0, main, "Song", "Me", file.path)))
        PadScreen.runUntil(main) { SongPlayer.getInstance().mediaPlayer.isPlaying }
        // With the switch off, the song plays through MediaPlayer and the audio-core player gets
        // no sound, shown by a soundId of -1.
        assertEquals(-1, SongPlayer.getInstance().oboePlayer.soundId)
    }
}
