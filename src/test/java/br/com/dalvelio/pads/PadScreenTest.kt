/*
 * Robolectric tests that drive the started pad screen from end to end. Touches go through the
 * engine scene, keys through onKeyDown and onKeyUp, and playback is read back from AudioCoreProbe
 * by sound id. Every test starts from PadScreen.reset, so singletons left by an earlier test don't
 * leak in, and the kit server is stopped after each test whether or not that test started it.
 * Tests that need a different kit wait again after start, because start only waits for some kit to
 * be bound.
 */
package br.com.dalvelio.pads

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import app.kit.PadCell
import app.sound.loader.PadSoundManager
import app.util.ZipExtractor
import br.com.dalvelio.pads.edit.PadEditActivity
import br.com.dalvelio.pads.kits.KitsActivity
import com.ralvaria.kolb_general.menu.MenuActivity
import com.ralvaria.kolb_general.youtube.YoutubeActivity
import kitserver.KitServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralvaria.com.kolbaudiolib.AudioCoreProbe
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The pad screen's jobs, driven on the started launcher activity. */
@RunWith(RobolectricTestRunner::class)
class PadScreenTest {

    @Before
    fun reset() = PadScreen.reset()

    @After
    fun stopServer() = KitServer.stop()

    /**
     * Pads are numbered from 1, as on screen, so cell(main, 1) is pads[0]. A missing layout fails
     * the !! at once.
     */
    private fun cell(main: MainActivity, n: Int) = main.padLayout!!.pads[n - 1] as PadCell

    /**
     * Looks up the sound id of the cell's player in the probe. A cell with no kit or player fails
     * here instead of reading as silent.
     */
    private fun playing(main: MainActivity, n: Int) = AudioCoreProbe.isPlaying(cell(main, n).kit.player!!.soundId)

    /**
     * A full key press, down then up, as a hardware keyboard sends it.
     */
    private fun key(main: MainActivity, code: Int) {
        main.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))
        main.onKeyUp(code, KeyEvent(KeyEvent.ACTION_UP, code))
    }

    @Test
    fun touchingPadsPlaysThemSoloPadsStopTheirColourAndLoopsStopOnTheNextTouch() {
        val main = PadScreen.start().get()
        PadScreen.touch(main, cell(main, 1).container, 0)
        // The first pad plays the default kit's first sample, and single() also proves that
        // nothing else started.
        assertEquals("asset:kit${App.DEFAULT_KIT_ID}/sound_a_1_1.mp3", AudioCoreProbe.source(AudioCoreProbe.playingIds().single()))

        // Pads 6 and 7 share colour 1 and are solo: the second stops the first.
        PadScreen.touch(main, cell(main, 6).container, 0)
        PadScreen.touch(main, cell(main, 7).container, 0)
        assertFalse(playing(main, 6))
        assertTrue(playing(main, 7))

        // Pad 15 loops until it is touched again.
        PadScreen.touch(main, cell(main, 15).container, 0)
        // This is wall time, not looper time, so the audio side runs on while the main looper
        // stands still.
        Thread.sleep(500)
        assertTrue(playing(main, 15))
        // The second touch lands half of G in from the container's origin instead of at the
        // default offset of 2.
        val middle = cell(main, 15).container.G / 2
        PadScreen.touch(main, cell(main, 15).container, 0, middle, middle)
        assertFalse(playing(main, 15))
    }

    @Test
    fun keysPlayPadsAndRunTheScreensActions() {
        val main = PadScreen.start().get()
        key(main, KeyEvent.KEYCODE_W)
        // Key W plays pad 7 of the first bank.
        assertTrue(playing(main, 7))
        key(main, KeyEvent.KEYCODE_SPACE)
        // Space stops every sound, so the probe lists nothing as playing.
        assertTrue(AudioCoreProbe.playingIds().isEmpty())

        key(main, KeyEvent.KEYCODE_B)
        // B switches the bank, and one second of frames lets the slide finish before the same key
        // is tried again.
        PadScreen.idle(main, 1000)
        key(main, KeyEvent.KEYCODE_W)
        // On the second bank the same key plays pad 22, fifteen pads on from 7.
        assertTrue(playing(main, 22))

        key(main, KeyEvent.KEYCODE_Z)
        // Z turns edit mode on, and K then opens the kit store, which Robolectric records as the
        // next started activity.
        assertTrue(PadCell.editMode)
        key(main, KeyEvent.KEYCODE_K)
        assertEquals(KitsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBankButtonSlidesTheSecondBankIn() {
        val main = PadScreen.start().get()
        // Pads 16 to 30 make up the second bank and start hidden.
        assertFalse(cell(main, 16).container.visible)
        // The first bank's column position, kept to check that the second bank slides into the
        // same place.
        val firstColumn = cell(main, 1).container.l
        PadScreen.touch(main, main.padLayout!!.bankButton, 0)
        PadScreen.idle(main, 1000)
        assertEquals(1, main.bank)
        assertTrue((16..30).all { cell(main, it).container.visible })
        assertTrue((1..15).none { cell(main, it).container.visible })
        // The tolerance of half a unit allows for float steps in the slide.
        assertEquals(firstColumn, cell(main, 16).container.l, 0.5f)
    }

    @Test
    fun inEditModeAPadOpensItsEditor() {
        val main = PadScreen.start().get()
        PadScreen.touch(main, main.padLayout!!.getEditButton(), 0)
        // The edit button only switches the mode; nothing starts until a pad is pressed.
        assertTrue(PadCell.editMode)
        PadScreen.touch(main, cell(main, 3).container, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(PadEditActivity::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("pad_pos", 0))
        // The press that opened the editor also cleared edit mode.
        assertFalse(PadCell.editMode)
    }

    @Test
    fun theKitsButtonOpensTheKitStore() {
        val main = PadScreen.start().get()
        PadScreen.touch(main, main.padLayout!!.kitsButton, 0)
        // Robolectric captures startActivity, so nextStartedActivity shows what the button
        // launched.
        assertEquals(KitsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun theVideoButtonPlaysTheKitsVideo() {
        val main = PadScreen.start().get()
        PadScreen.touch(main, main.padLayout!!.getVideoButton(), 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(YoutubeActivity::class.java.name, started.component!!.className)
        assertEquals("Funk Brasil", started.getStringExtra("TITLE"))
        // The kit's video is passed to the player screen in the TITLE and VIDEO extras.
        assertEquals("funkbrasil0", started.getStringExtra("VIDEO"))
        // The video screen is built from the captured intent to check that it reads both extras.
        val video = org.robolectric.Robolectric.buildActivity(YoutubeActivity::class.java, started).setup().get()
        assertEquals("Funk Brasil", video.title.toString())
        assertEquals("funkbrasil0", video.videoId)
    }

    @Test
    fun aNotifiedKitIsDownloadedAndLoaded() {
        // The local kit server has to run before the launch, because the kit_id extra leads the
        // screen to download during start.
        KitServer.start()
        val main = PadScreen.start { putExtra("kit_id", "900000001") }.get()
        // start may already have bound the default kit, so this waits again until kit 900000001
        // itself is current and bound.
        PadScreen.runUntil(main) { PadSoundManager.currentKit?.id == 900000001 && PadScreen.padsBound(it) }
        // The downloaded kit is unpacked under the app data folder as kit<id>.
        assertTrue(File(ZipExtractor(main).appDataDir, "kit900000001/kit.json").exists())
    }

    @Test
    fun aKitFileOpenedWithTheAppBecomesAUserKit() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val zip = File(app.cacheDir, "shared.zip")
        // Builds a zip of the default kit's asset files, with the name in kit.json changed to
        // Shared kit so the imported kit can be told apart by name.
        ZipOutputStream(zip.outputStream()).use { out ->
            app.assets.list("kit${App.DEFAULT_KIT_ID}")!!.forEach { name ->
                out.putNextEntry(ZipEntry(name))
                if (name == "kit.json") out.write(app.assets.open("kit${App.DEFAULT_KIT_ID}/kit.json").readBytes()
                    .toString(Charsets.UTF_8).replace("Funk Brasil", "Shared kit").toByteArray())
                else out.write(app.assets.open("kit${App.DEFAULT_KIT_ID}/$name").readBytes())
                out.closeEntry()
            }
        }
        // Launches as a VIEW of a zip file, as opening a file with the app would.
        val main = PadScreen.start { action = Intent.ACTION_VIEW; setDataAndType(Uri.fromFile(zip), "application/zip") }.get()
        PadScreen.runUntil(main) { PadSoundManager.currentKit?.name == "Shared kit" && PadScreen.padsBound(it) }
        // The imported kit is expected to get an id of 1999999999 or more.
        assertTrue(PadSoundManager.currentKit!!.id >= 1999999999)
    }

    @Test
    fun theKitStoresResultsLoadTheChosenKitOrReadTheListAgain() {
        val main = PadScreen.start().get()
        // Fakes a downloaded kit 900000003: the default kit's files with the id and name swapped
        // in kit.json, plus a background.jpg of its own.
        val kitDir = File(ZipExtractor(main).appDataDir, "kit900000003").apply { mkdirs() }
        main.assets.open("gfx/background.jpg").use { File(kitDir, "background.jpg").writeBytes(it.readBytes()) }
        main.assets.list("kit${App.DEFAULT_KIT_ID}")!!.forEach { name ->
            val bytes = main.assets.open("kit${App.DEFAULT_KIT_ID}/$name").readBytes()
            File(kitDir, name).writeBytes(if (name == "kit.json") bytes.toString(Charsets.UTF_8)
                .replace("${App.DEFAULT_KIT_ID}", "900000003").replace("Funk Brasil", "Downloaded").toByteArray() else bytes)
        }
        PadScreen.touch(main, main.padLayout!!.kitsButton, 0)
        val store = shadowOf(main).nextStartedActivityForResult
        // Result 1002 without data tells the screen to read the kit list again. The wait ends once
        // c().d(900000003) returns something.
        shadowOf(main).receiveResult(store.intent, 1002, null)
        PadScreen.runUntil(main) { com.google.ads.mediation.applovin.c_2.c().d(900000003) != null }

        PadScreen.touch(main, main.padLayout!!.kitsButton, 0)
        val again = shadowOf(main).nextStartedActivityForResult
        // Result 1001 with EXTRA_KIT_ID picks that kit, so the screen loads it.
        shadowOf(main).receiveResult(again.intent, 1001, Intent().putExtra("EXTRA_KIT_ID", 900000003))
        PadScreen.runUntil(main) { PadSoundManager.currentKit?.name == "Downloaded" && PadScreen.padsBound(it) }
        // Pad 1's sound now comes from the faked kit's folder.
        assertTrue(AudioCoreProbe.source(cell(main, 1).kit.player!!.soundId).endsWith("kit900000003/sound_a_1_1.mp3"))
        // This kit brings its own background.
        assertEquals(File(kitDir, "background.jpg"), (main.imageLoader!!.sources.last() as imagesource.FileImageSource).file)
    }

    @Test
    fun pausingStopsThePadsAndTheDefaultBackgroundIsShown() {
        val controller = PadScreen.start()
        val main = controller.get()
        // The default kit brings no background, so the last image source is the asset file.
        assertEquals("gfx/background.jpg", (main.imageLoader!!.sources.last() as imagesource.AssetImageSource).path)
        PadScreen.touch(main, cell(main, 15).container, 0)
        controller.pause()
        // Pad 15 loops, so this shows that pausing stops even a running loop.
        assertTrue(AudioCoreProbe.playingIds().isEmpty())
        controller.resume()
        // Resuming has to leave the audio thread running again.
        assertFalse(AudioCoreProbe.audioThreadPaused())
    }

    @Test
    fun afterReturningFromAnotherScreenThePadsAndTheMenuRowStillAnswer() {
        val controller = PadScreen.start()
        val main = controller.get()
        PadScreen.touch(main, main.padLayout!!.kitsButton, 0)
        // Takes the kit store launch off the queue so the later check sees only the menu screen.
        shadowOf(main).nextStartedActivity
        // Runs the full leave-and-return cycle that a trip to another screen gives, focus changes
        // included.
        controller.windowFocusChanged(false).pause().stop().restart().resume().windowFocusChanged(true)
        // Half a second of frames lets the screen settle after resuming before it is touched.
        PadScreen.idle(main, 500)
        PadScreen.touch(main, cell(main, 1).container, 0)
        assertTrue(playing(main, 1))
        PadScreen.touch(main, main.padsScreen!!.simplePad.playButton, 0)
        assertEquals(MenuActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
