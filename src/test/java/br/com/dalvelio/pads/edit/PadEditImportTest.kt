/*
 * Covers two ways a sound reaches a pad from outside the editor. The first test presses load mp3
 * and checks the GET_CONTENT request for audio/mpeg. It registers a bundled asset's bytes at a
 * content URI, returns that URI as the pick, and requires the saved S_<pad>.mp3 to hold the same
 * bytes. The second test opens ImportActivity on its own, clicks its first row and then its
 * second, and compares the returned file with the asset at the chosen item's path.
 */
package br.com.dalvelio.pads.edit

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.kits.support.PersistedState
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadEditFixture.KIT
import br.com.dalvelio.pads.edit.PadEditFixture.PAD
import br.com.dalvelio.pads.edit.PadEditFixture.app
import br.com.dalvelio.pads.edit.PadEditFixture.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.File

/** An mp3 picked in another app, or a sound of a kit, becomes the pad's sound. */
@RunWith(RobolectricTestRunner::class)
class PadEditImportTest {
    @Before
    fun setUp() = PadEditFixture.padScreenReady()

    @Test
    fun aPickedMp3IsSavedAsThePadsSound() {
        val editor = PadEditFixture.openEditor()
        editor.findViewById<View>(R.id.bt_load_mp3).performClick()
        val picker = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertEquals("audio/mpeg", picker.intent.type)
        assertEquals(2758, picker.requestCode)

        val song = app.assets.open("kit$KIT/sound_a_2_1.mp3").use { it.readBytes() }
        val uri = Uri.parse("content://media/external/audio/media/42")
        // The shadow content resolver serves these bytes when the editor opens this URI, so the
        // picked song is a known asset.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(song))
        // The result goes back with the picker's own intent, so it matches the request the editor
        // made.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // Saving must wait until the picked file is read in and the loading view has gone.
        waitFor { editor.mp3File != null && editor.findViewById<View>(R.id.loading).visibility == View.GONE }

        editor.findViewById<View>(R.id.bt_save).performClick()
        waitFor { editor.isFinishing }
        assertArrayEquals(song, File(app.filesDir, "kit$KIT/S_$PAD.mp3").readBytes())
    }

    @Test
    fun theImportScreenReturnsAKitSound() {
        val screen = Robolectric.buildActivity(ImportActivity::class.java).setup().get()
        shadowOf(screen.listView).performItemClick(0)
        // The item at position 1 is read after the first click, and it is the one the second click
        // picks.
        val sound = screen.listView.adapter.getItem(1) as PersistedState
        shadowOf(screen.listView).performItemClick(1)

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val expected = app.assets.open(sound.path).use { it.readBytes() }
        // The result's data URI carries a file path, and that file's bytes must equal the asset's.
        assertArrayEquals(expected, File(shadowOf(screen).resultIntent.data!!.path!!).readBytes())
    }
}
