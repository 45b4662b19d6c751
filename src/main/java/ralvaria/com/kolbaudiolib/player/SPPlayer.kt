/*
 * Drives a native sound engine through the AudioPlayer interface, tracking the loaded sound by the
 * integer handle in soundId. loadFile releases any earlier sound, checks the file's leading bytes
 * and hands path, size and that result to the native loader; the other methods forward the handle
 * to native calls. A soundId of -1 means nothing is loaded, so forwarding methods return early,
 * and release restores -1.
 */
package ralvaria.com.kolbaudiolib.player

import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.annotation.Keep
import audio.AudioPlayer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

@Keep
class SPPlayer: AudioPlayer {
    private var soundId: Int = -1
    private var path: String? = null

    override fun getPath(): String? = path

    override fun setEndMillisecond(millisecond: Int) {
        if (soundId == -1) return
        // Start and end points share one native setter and differ only by the flag, 0 for start
        // and 1 here.
        setMillisecond(soundId, 1, millisecond)
    }

    override fun setStartMillisecond(millisecond: Int) {
        if (soundId == -1) return
        setMillisecond(soundId, 0, millisecond)
    }

    override fun loadFile(path: String, loop: Boolean, preload: Boolean) {
        if (soundId != -1) {
            release()
        }
        this.path = path
        // The descriptor only supplies statSize for the native length argument and is closed in
        // finally; if opening throws, the exception leaves before the try, with soundId already -1
        // and path updated.
        val pfd = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
        try {
            val inputS: InputStream = FileInputStream(File(path))
            // Checks the first bytes for an ID3 tag or an MPEG frame header
            val hasId3Tag: Boolean = try {
                val buffer = ByteArray(3)
                // The whole file is read into memory to take its first three bytes; a file under
                // three bytes makes copyInto throw, which yields false. The two-byte pattern
                // compares only two indices.
                val output = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, inputS.available()))
                inputS.copyTo(output, DEFAULT_BUFFER_SIZE)
                output.toByteArray().copyInto(buffer, 0, 0, 3)
                arrayOf(byteArrayOf(73, 68, 51), byteArrayOf(0xFF.toByte(), 0xFB.toByte()))
                    .any { hex -> hex.indices.all { buffer[it] == hex[it] } }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // Size is narrowed to Int; if native symbols are missing, the link error is logged and
            // soundId stays -1.
            soundId = loadSound(path, pfd.statSize.toInt(), 0, loop, hasId3Tag, preload)
        } catch (e: IOException) {
            Log.d("acme_audio_lib", "Problemas com ParcelFileDescriptor")
        } catch (e: UnsatisfiedLinkError) {
            Log.e("acme_audio_lib", "Problemas para carregar o som")
        } finally {
            pfd.close()
        }
    }

    override fun loadStreaming(path: String, loop: Boolean, preload: Boolean) {
        if (soundId != -1) {
            release()
        }
        this.path = path
        throw NullPointerException()
    }

    override fun play() {
        if (soundId == -1) return
        playSound(soundId)
    }

    override fun pause() {
        TODO("Not yet implemented")
    }

    override fun setVolume(volume: Float) {
        if (soundId == -1) return
        stopSound(soundId, volume)
    }

    fun setPositionMillisecond(millisecond: Int) {
        if (soundId == -1) return
        setMillisecond(soundId, 4, millisecond)
    }

    override fun release() {
        if (soundId == -1) return
        releaseSound(soundId)
        soundId = -1
    }

    private external fun loadSound(path: String, fdl: Int, off: Int, loop: Boolean, hasId3: Boolean, monoInitialization: Boolean): Int
    private external fun releaseSound(soundId: Int)
    private external fun playSound(soundId: Int)
    private external fun stopSound(soundId: Int, volume: Float)
    private external fun setMillisecond(soundId: Int, flag: Int, millisecond: Int)
}
