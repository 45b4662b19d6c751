/*
 * Hosts a pad trim screen. A recording fragment shows the pad's waveform while an OboePlayer plays
 * the chosen span. Trim bounds are kept both as fractions of the sound (startRange, endRange) and
 * as absolute values (trimStart, trimEnd), where each absolute value is its fraction times
 * getDuration(). All four bounds start at -1 and are filled from the launching intent's extras the
 * first time a getter sees a negative value. onStart wires everything once: it creates the player,
 * starts a TrimTask thread, gives the fragment its file path and fractional range, and posts a
 * second TrimTask one second later. onStop fades the player and drops pending handler work, and
 * onDestroy pauses and releases the audio.
 */
package br.com.dalvelio.pads.edit

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.v0_2
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import ralvaria.com.kolbaudiolib.player.OboePlayer
import ralvaria.com.kolbaudiolib.recorder.KolbRecordFragment
import ralvaria.com.kolbaudiolib.recorder.WaveformLayerView
import pads.edit.callbacks.PadTrimExtrasReader
import pads.edit.callbacks.ToolbarActivity
import pads.edit.callbacks.TrimTask
import unnamed.ClickDispatcher

class PadTrimActivity : ToolbarActivity() {
    /**
     * The fragment, file path and duration each come from PadTrimExtrasReader with a different
     * index. Each is evaluated on first access and cached after that.
     */
    private val recordFragment: KolbRecordFragment by lazy {
        PadTrimExtrasReader(this, DEFAULT_STATE)() as KolbRecordFragment
    }

    private val padFilePath: String? by lazy {
        PadTrimExtrasReader(this, DEFAULT_STATE + 1)() as String?
    }

    private val duration: Any? by lazy {
        PadTrimExtrasReader(this, DEFAULT_STATE + 2)()
    }

    private var started = false

    /**
     * Runs the TrimTask posted in onStart. onStop clears every pending message on it by passing a
     * null token.
     */
    val handler = Handler()

    /**
     * -1 marks a bound that has not been read yet. The getters replace any negative value from the
     * intent extras, so a bound only stays put once it holds a non-negative value.
     */
    var trimStart = -1.0
    var trimEnd = -1.0
    @JvmField var startRange = -1.0
    @JvmField var endRange = -1.0

    var player: OboePlayer? = null

    /**
     * Unlike getStart, a negative end extra is not clamped, so it is read again from the extras on
     * every call.
     */
    fun getEnd(): Double {
        if (trimEnd < 0) {
            trimEnd = intent.extras!!.getDouble("end")
        }
        return trimEnd
    }

    fun getEndRange(): Double {
        if (endRange < 0) {
            endRange = intent.extras!!.getDouble("end_range")
        }
        return endRange
    }

    /**
     * The duration extra must be a Number. A null or any other type makes this cast throw.
     */
    fun getDuration(): Double {
        return (duration as Number).toDouble()
    }

    /**
     * Clamping happens only on the first load: an extra of -0.5 becomes 0.0, and that value is
     * then cached.
     */
    fun getStart(): Double {
        if (trimStart < 0) {
            trimStart = intent.extras!!.getDouble("start")
            trimStart = maxOf(trimStart, 0.0)
        }
        return trimStart
    }

    fun getStartRange(): Double {
        if (startRange < 0) {
            startRange = intent.extras!!.getDouble("start_range")
            startRange = maxOf(startRange, 0.0)
        }
        return startRange
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pad_trim)

        // The callback is registered with this activity as its lifecycle owner, so it is removed
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, v0_2(this, DEFAULT_STATE + 4))
    }

    /**
     * Reuses the shared menu resource and turns its edit item into the reset action handled in
     * onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu, menu)
        val menuEdit = menu.findItem(R.id.menuEdit)
        menuEdit.setTitle(R.string.reset)
        menuEdit.setIcon(R.drawable.ic_reset)
        return true
    }

    /**
     * Pausing is attempted only while MainActivity holds an audio core. Any error is swallowed so
     * that release and closeAudioCore still run.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (MainActivity.audioCore != null) {
            try {
                OboeAudioCore.pauseAudio()
            } catch (_: Throwable) {
            }
        }
        player?.release()

        MainActivity.closeAudioCore()
    }

    /**
     * Resets the trim to the whole sound. The bound view and both waveform views are set to the
     * full range, then startRange becomes 0 / width = 0 and endRange becomes width / width = 1.
     * With a duration of 4000, trimStart = 0 * 4000 = 0 and trimEnd = 1 * 4000 = 4000, so the
     * player gets offsetMillis 0 and delayMillis 4000.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        with(recordFragment) {
            val start = 0.0
            val end = waveform.measuredWidth.toDouble()

            updateBound(0, boundView.measuredWidth)
            waveform.setRange(0.0, 1.0)
            requireView().findViewById<WaveformLayerView>(R.id.waveform_layer)
                .setRangeFraction(0.0, 1.0)

            // trimActivity is the fragment's reference back to this activity, set in onStart.
            // While it is null, neither bound changes.
            trimActivity?.let {
                it.startRange = start / end
                it.trimStart = it.getStartRange() * it.getDuration()
                it.player?.offsetMillis = it.getStart().toInt()
            }
            trimActivity?.let {
                it.endRange = end / end
                it.trimEnd = it.getEndRange() * it.getDuration()
                it.player?.delayMillis = it.getEnd().toInt()
            }
        }

        return true
    }

    /**
     * The started flag makes this setup run once per instance rather than on every return to the
     * foreground.
     */
    override fun onStart() {
        if (!started) {
            started = true
            try {
                findViewById<FrameLayout>(R.id.bt_play).setOnClickListener(
                    ClickDispatcher(
                        this,
                        DEFAULT_STATE + 16
                    )
                )
                // The player is assigned before either TrimTask is started or posted.
                player = MainActivity.createPlayer(this)
                Thread(TrimTask(this, DEFAULT_STATE)).start()

                findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.pad_trim)

                with(recordFragment) {
                    // The fragment receives fractions from getStartRange and getEndRange, not
                    // absolute times.
                    val bundle = Bundle()
                    bundle.putString("pad_file_path", padFilePath)
                    bundle.putDouble("start", getStartRange())
                    bundle.putDouble("end", getEndRange())
                    arguments = bundle

                    trimActivity = this@PadTrimActivity
                }

                // Posted with a 1000 ms delay. onStop removes it if the screen stops first.
                handler.postDelayed(TrimTask(this, DEFAULT_STATE + 1), 1000)
            } catch (_: Exception) {
                // Any setup failure is only logged. started stays true, so the setup is not
                // retried, and applyContentPadding still runs.
                Log.e("xxx", "padtrim -> onStart: ")
            }
            applyContentPadding()
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()

        try {
            // Fades the player out with a 0.1f argument, then drops all queued handler callbacks.
            // Errors from either step are ignored.
            player?.stopWithFade(0.1f)
            handler.removeCallbacksAndMessages(null)
        } catch (_: Exception) {
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
