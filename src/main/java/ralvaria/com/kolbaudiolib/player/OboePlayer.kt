package ralvaria.com.kolbaudiolib.player

import android.content.Context
import android.content.ContextWrapper
import android.os.ParcelFileDescriptor
import android.util.Log
import logging.LogUtils
import java.io.File
import java.lang.ref.WeakReference

class OboePlayer(context: ContextWrapper) {

    private val contextRef = WeakReference(context)

    private external fun isSoundReady(context: Context): Int

    fun getPositionMillis(): Int {
        // A soundId of -1 means nothing is loaded; every method checks it before calling native
        // code.
        return if (soundId != -1) {
            val percent = getCurrentPercent(soundId)
            val duration = getDurationMillis()
            (duration * percent).toInt()
        } else 0
    }

    fun getPercent(): Double {
        return if (soundId != -1) {
            getCurrentPercent(soundId)
        } else 0.0
    }

    fun getDurationMillis(): Int {
        return if (soundId != -1) {
            // Mode 3 is the same slot that setLengthMillis writes.
            getMillisecond(soundId, 3)
        } else 0
    }

    fun loadFromFile(path: String, isPlaying: Boolean, isLoop: Boolean) {
        if (soundId != -1)
            // Releases the previous sound first, which resets soundId to -1 until the load below
            // assigns it.
            release()
        this.path = path
        var fd: ParcelFileDescriptor? = null
        try {
            val f = File(path)
            fd = ParcelFileDescriptor
                .open(f, ParcelFileDescriptor.MODE_READ_ONLY)
            soundId = loadSoundFromFileDescriptor(
                fd.fd,
                f.length().toInt(),
                0,
                isPlaying,
                isLoop
            )
        } catch (e: UnsatisfiedLinkError) {
            Log.e("kolb_audio_lib", "Problemas para carregar o som")
        } catch (e: Exception) {
            Log.d("kolb_audio_lib", "Problemas com ParcelFileDescriptor ${e.message}")
        } finally {
            // The descriptor is closed on every path, including after a successful load, so the
            // native side must not keep using it.
            fd?.close()
        }
    }

    fun loadFromAsset(fileName: String, isPlaying: Boolean, isLoop: Boolean) {
        try {
            if (soundId != -1)
                release()
            this.path = fileName
            // If this throws, soundId stays -1 after the release above.
            soundId = loadSoundFromAsset(fileName, isPlaying, isLoop)
        } catch (e: Exception) {
            Log.e("error", "initializeFromAssets: ", e)
        }
    }

    var soundId = -1

    fun isPlaying(): Boolean {
        return if (soundId != -1) {
            isPlayingSound(soundId)
        } else false
    }

    fun pause() {
        if (soundId == -1) return
        pauseSound(soundId)
    }

    fun play() {
        if (soundId == -1) return
        // Plays at speed 1 with looping on; the other arguments are fixed.
        playSound(soundId, 1, 2, 1f, true, 1337)
    }

    fun playWithPan(left: Float, right: Float) {
        if (soundId == -1) return
        // Resets the rate to 1 before panning, so panned playback ignores any earlier rate.
        setRateSound(soundId, 1f)
        setPanSound(soundId, left, right)
        playSound(soundId, 1, 12, 1.2f, true, 13)
    }

    fun release() {
        LogUtils.logWithId(soundId, "release: id", "AudioLib")
        if (soundId == -1) return
        // soundId is set back to -1, so later calls see that nothing is loaded.
        releaseSound(soundId)
        soundId = -1
    }

    fun setLoopMillis(msec: Int) {
        if (soundId == -1) return
        setMillisecond(soundId, 2, msec)
    }

    fun setLengthMillis(msec: Int) {
        if (soundId == -1) return
        setMillisecond(soundId, 3, msec)
    }

    fun setDelayMillis(msec: Int) {
        if (soundId == -1) return
        setMillisecond(soundId, 1, msec)
    }

    fun enableSfx() {
        if (soundId == -1) return
        setSfxSound(soundId, true)
    }

    fun setOffsetMillis(msec: Int) {
        if (soundId == -1) return
        setMillisecond(soundId, 0, msec)
    }

    fun stop() {
        if (soundId == -1) return
        // A plain stop is a fade of zero.
        stopWithFade(.0f)
    }

    fun stopWithFade(duration: Float) {
        if (soundId == -1) return
        stopSound(soundId, duration)
    }

    // Names and property forms that the callers use for the members above.

    /** Position in ms; the name the song player's buttons use for getPositionMillis. */
    fun getPosition(): Int = getPositionMillis()

    /** Length in ms; the name the song player's buttons use for getDurationMillis. */
    fun getDuration(): Int = getDurationMillis()

    /** Moves the play position (mode 2); a paused or stopped sound starts there on the next play. */
    fun seekTo(msec: Int) {
        setLoopMillis(msec)
    }

    /** Left and right gains of the sound, kept by the engine as its pan. */
    fun setVolume(left: Float, right: Float) {
        if (soundId == -1) return
        setPanSound(soundId, left, right)
    }

    /** Loads a song file and starts it at once (the song player only polls it afterwards). */
    fun load(path: String, isPlaying: Boolean, isLoop: Boolean) {
        loadFromFile(path, isPlaying, isLoop)
        play()
    }

    /** True while the loaded sound still has something to play. */
    fun hasNext(): Boolean = isPlaying()

    var offsetMillis: Int
        @JvmName("offsetMillisValue") get() = if (soundId != -1) getMillisecond(soundId, 0) else 0
        @JvmName("offsetMillisAssign") set(value) = setOffsetMillis(value)

    var delayMillis: Int
        @JvmName("delayMillisValue") get() = if (soundId != -1) getMillisecond(soundId, 1) else 0
        @JvmName("delayMillisAssign") set(value) = setDelayMillis(value)

    val durationMillis: Int
        @JvmName("durationMillisValue") get() = getDurationMillis()

    private external fun loadSoundFromFileDescriptor(
        fd: Int,
        size: Int, offset: Int, repeat: Boolean, sfx: Boolean
    ): Int

    private external fun loadSoundFromAsset(path: String, repeat: Boolean, sfx: Boolean): Int
    private external fun playSound(
        soundId: Int,
        buffer: Int,
        mixer: Int,
        speed: Float,
        loop: Boolean,
        patch: Int
    )

    private external fun setMillisecond(soundId: Int, mode: Int, offset: Int)
    private external fun getMillisecond(soundId: Int, mode: Int): Int
    private external fun getCurrentPercent(soundId: Int): Double
    private external fun releaseSound(soundId: Int)
    private external fun pauseSound(soundId: Int)
    private external fun setPanSound(soundId: Int, left: Float, right: Float)
    private external fun setRateSound(soundId: Int, rate: Float)
    private external fun isPlayingSound(soundId: Int): Boolean

    private external fun setSfxSound(soundId: Int, sfx: Boolean)

    private external fun stopSound(soundId: Int, fade: Float)

    var path: String? = null

    companion object {
        fun checkSoundReady(player: OboePlayer) {
            try {
                // A collected context makes !! throw, and that exception is swallowed, so the
                // check just does nothing; the returned status is ignored.
                val o = player.contextRef.get()!!
                player.isSoundReady(o)
            } catch (e: Exception) {
            }
        }
    }
}
