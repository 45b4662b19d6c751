/*
 * Grants the microphone permission, then opens VoiceActivity from the editor's record button and
 * starts a recording. Stopping it with the active button must finish the screen at once with
 * RESULT_OK. The returned file must sit in the app's Records directory, with a 36-character name
 * of lowercase hex digits and dashes ending in .mp3. Choreographer frames are paused once the
 * recording screen is up.
 */
package br.com.dalvelio.pads.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.edit.PadEditFixture.app
import br.com.dalvelio.pads.edit.PadEditFixture.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.File

/** A voice recording goes to Records/<uuid>.mp3 and back to the editor. */
@RunWith(RobolectricTestRunner::class)
class VoiceActivityTest {
    @Before
    fun setUp() = PadEditFixture.padScreenReady()

    @Test
    fun aRecordingIsHandedBackAsAnMp3InRecords() {
        // Granted before anything is pressed, so the permission is already held when recording
        // starts.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val editor = PadEditFixture.openEditor()
        editor.findViewById<View>(R.id.bt_record).performClick()
        val voice = Robolectric.buildActivity(VoiceActivity::class.java, shadowOf(editor).nextStartedActivity)
            .setup().get()

        // The recording's pulsing dot animates for ever: frames are not run from here on.
        ShadowChoreographer.setPaused(true)
        voice.findViewById<View>(R.id.bt_record).performClick()
        // Polls until the recorder has its MediaRecorder, the sign that recording really began;
        // only then is the active button expected to show.
        waitFor { voice.recorder?.mediaRecorder != null }
        assertEquals(View.VISIBLE, voice.findViewById<View>(R.id.bt_record_active).visibility)

        voice.findViewById<View>(R.id.bt_record_active).performClick()

        // Checked without idling after the stop click, so finishing and setting the result happen
        // inside that click.
        assertTrue(voice.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(voice).resultCode)
        val file = File(shadowOf(voice).resultIntent.data!!.path!!)
        assertEquals(File(app.filesDir, "Records").absolutePath, file.parent)
        // Thirty-six characters is the text form of a UUID: 32 hex digits and 4 dashes.
        assertTrue(file.name, file.name.matches(Regex("[0-9a-f-]{36}\\.mp3")))
    }
}
