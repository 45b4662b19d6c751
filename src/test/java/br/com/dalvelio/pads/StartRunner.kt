/*
 * Starts the app in a 640×360 dp landscape configuration with native graphics, so drawing produces
 * real pixels. It lets the main looper run for 5 seconds, then prints the current kit and each
 * pad's sound source, length, colour and loop or solo flags. It also prints which buttons of the
 * row above the pads are shown. Finally it draws the window's decor view into an ARGB bitmap and
 * writes it to a PNG file.
 */
package br.com.dalvelio.pads

import android.graphics.Bitmap
import android.graphics.Canvas
import app.kit.PadCell
import app.sound.loader.PadSoundManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ralvaria.com.kolbaudiolib.AudioCoreProbe
import java.io.File

/**
 * The start command (see README): starts the launcher activity as Android would, runs the main
 * looper through the splash and the start-up steps, prints what the screen holds and saves a
 * screenshot to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
class StartRunner {

    @Test
    fun start() {
        val main = PadScreen.start().get()
        PadScreen.idle(main, 5000)
        // The run needs a kit to be loaded by the end of the 5 seconds, or this line throws.
        val kit = PadSoundManager.currentKit!!
        println("${main.javaClass.name} ready: kit ${kit.id} \"${kit.name}\" (${main.padLayout!!.pads.size} pads)")
        for (item in main.padLayout!!.pads) {
            val pad = (item as PadCell).kit
            println("  pad ${pad.index}: ${AudioCoreProbe.source(pad.player!!.soundId)}" +
                " (${AudioCoreProbe.lengthMs(pad.player!!.soundId)} ms, colour ${pad.color}" +
                (if (pad.isLoop) ", loop" else "") + (if (pad.isSolo()) ", solo" else "") + ")")
        }
        val row = main.padsScreen!!.simplePad
        val shown = listOf(row.playButton to "menu", row.soundButton to "sound", row.helpButton to "help", row.shopButton to "shop",
            row.rankButton to "record", row.exitButton to "remove ads").filter { it.first.k == 1f }.map { it.second }
        println("  row above the pads: ${shown.joinToString()}")
        val view = main.window.decorView
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode is what makes
        // the draw fill it.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        val file = File("target/start.png")
        // PNG is lossless, so the quality of 100 is ignored. The relative path resolves against
        // the working directory of the test run.
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
