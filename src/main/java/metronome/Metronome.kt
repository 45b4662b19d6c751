/*
 * Runs the metronome as global state in one object. startMetronome records the screen, loads the
 * click once, resets to the first beat and schedules a fixed-rate timer task, while tick plays the
 * current beat and advances it. The click sounds only after the SoundPool reports the sample
 * loaded, so earlier ticks are silent.
 */
package metronome

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import app.records.PlaybackListener
import app.records.RefreshTask
import br.com.dalvelio.funkbrasil.R
import java.util.Timer

/**
 * The metronome of the pad screen (started with result 1003 from the metronome screen): a timer
 * ticks every [beatInterval] ms and plays a click, louder on the first of [beatsPerBar] beats.
 * The pad screen stops it through the same object under the name countdown.CountdownTimer
 * (cancelling [timer], clearing [running] and refreshing [listener]).
 */
object Metronome {
    /** The pad screen the metronome runs for; it is refreshed when the metronome starts or stops. */
    @JvmField
    var activity: Any? = null

    /** True while the timer ticks. */
    @JvmField
    var running = false

    /** When false the timer keeps time without a click. */
    @JvmField
    var enabled = false

    /** The beat that the next tick plays, 1..beatsPerBar. */
    @JvmField
    var currentBeat = 1

    /** Milliseconds between two beats (60000 / BPM). */
    @JvmField
    var beatInterval = 500L

    @JvmField
    var beatsPerBar = 4

    @JvmField
    var timer: Timer? = null

    /** The screen refreshed when the metronome stops; the same as [activity]. */
    var listener: Any?
        get() = activity
        set(value) {
            activity = value
        }

    private var soundPool: SoundPool? = null
    private var clickId = 0

    @Volatile
    private var clickReady = false

    @JvmStatic
    fun startMetronome(activity: Activity) {
        this.activity = activity
        // Cancelling any earlier timer first keeps a restart from leaving two timers ticking.
        timer?.cancel()
        loadClick(activity)
        currentBeat = 1
        running = true
        // scheduleAtFixedRate rejects a period of zero or less, so a bad interval falls back to 1
        // ms. At 120 BPM the interval is 60000 / 120 = 500 ms.
        val interval = if (beatInterval > 0) beatInterval else 1L
        timer = Timer("metronome", true).also {
            // The first run starts with no delay, later runs keep fixed spacing, and the timer
            // thread is a daemon.
            it.scheduleAtFixedRate(RefreshTask(activity), 0L, interval)
        }
        refreshListener(activity)
    }

    /** One beat: the click (accented on the first beat of the bar), then the next beat. */
    @JvmStatic
    fun tick() {
        if (!running) return
        // With no loaded click, or with the click turned off, the beat still advances, so the
        // count stays in step.
        if (enabled && clickReady) {
            val volume = if (currentBeat == 1) 1.0f else 0.5f
            soundPool?.play(clickId, volume, volume, 1, 0, 1.0f)
        }
        // With 4 beats per bar the beats run 1, 2, 3, 4, 1. A beat above beatsPerBar, left after
        // the bar was shortened, also wraps to 1.
        currentBeat = if (currentBeat >= beatsPerBar) 1 else currentBeat + 1
    }

    private fun loadClick(context: Context) {
        if (soundPool != null) return
        val pool = newClickPool()
        // Status 0 means the load succeeded, and the clickId check matches the one sample this
        // pool loads.
        pool.setOnLoadCompleteListener { _, sampleId, status ->
            if (sampleId == clickId && status == 0) clickReady = true
        }
        clickId = pool.load(context.applicationContext, R.raw.metronome, 1)
        soundPool = pool
    }

    /** The small sound pool that plays the click, here and on the metronome screen's tap pad. */
    fun newClickPool(): SoundPool = SoundPool.Builder()
        .setMaxStreams(2)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build()

    private fun refreshListener(activity: Activity) {
        val screen = activity as? PlaybackListener ?: return
        // The refresh is posted to the UI thread. A screen that is not a PlaybackListener gets no
        // refresh.
        activity.runOnUiThread { screen.updateTabSelection() }
    }
}
