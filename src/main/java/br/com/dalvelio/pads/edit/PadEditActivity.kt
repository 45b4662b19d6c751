/*
 * Edits one pad of the current kit: it loads the pad's sample into a preview player, shows its
 * waveform with a trim range, and gathers loop, sfx, solo, color and trim choices as string
 * entries in metaData. The trim fields, metaData, wavFile and mp3File are shared by reference with
 * helper runnables and listeners, which get the activity plus an integer selector, and with the
 * companion functions, which take the activity as a parameter. Most choices stay in metaData and
 * the trim fields until writeMetaData saves metaData as JSON next to the kit's samples and copies
 * the values onto the pad. Results from launched activities come back through onActivityResult,
 * which routes them by request code to trim, color or sample handling.
 */
package br.com.dalvelio.pads.edit

import adState.InterstitialState
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.App
import br.com.dalvelio.pads.MainActivity
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.ralvaria.kolb_general.anim.FrameAnimationView
import task.ImportTask
import download.DownloadTask
import app.util.DelayedClick
import app.util.ZipExtractor
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import app.kits.support.Kit
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import ralvaria.com.kolbaudiolib.player.OboePlayer
import ralvaria.com.kolbaudiolib.recorder.RecordView
import ralvaria.com.kolbaudiolib.recorder.WaveformLayerView
import kotlin.math.max
import kotlin.math.min
import app.kit.PadSample
import names.SampleNames
import pads.edit.callbacks.PadEditClickListener
import pads.edit.callbacks.PadEditDispatch
import padedit.PadEditLayoutListener
import pads.edit.callbacks.PadEditUpdater
import pads.edit.callbacks.PadFileCallback
import pads.edit.callbacks.ToolbarActivity
import app.pads.ui.AppSettings
import app.sound.loader.PadSoundManager
import app.lessons.util.LessonUtils

class PadEditActivity : ToolbarActivity(0) {

    @JvmField
    var player: OboePlayer? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. onPause
     * and onDestroy drop every pending post, including the one that initWaveform delays.
     */
    val handler = Handler()

    /**
     * Assigned only when kit.getPad(padId) returns a pad. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pad: PadSample
    lateinit var kit: Kit
    /**
     * Computed once, on first access, by PadEditDispatch with selector 0. The cast throws
     * ClassCastException if the result is not an Int.
     */
    private val padId: Int by lazy { PadEditDispatch(this, 0).invoke() as Int }

    /**
     * wavFile is set by importAudioFile for .wav input. mp3File is set by loadMetaData when a
     * stored sample exists and is read by startPadPlayback and copyAudioToKit; null means no
     * replacement audio.
     */
    var wavFile: File? = null
    var mp3File: File? = null

    /**
     * Keys used here are start, end, start_range, end_range, is_loop, is_sfx, is_solo and color,
     * all stored as strings, with "-1" for start or end meaning untrimmed. loadMetaData may swap
     * in a new map instance.
     */
    var metaData: MutableMap<String, String> = mutableMapOf()

    /**
     * trimStart and trimEnd are milliseconds passed to setOffsetMillis and setDelayMillis. A
     * trimEnd of -1 means the full duration and is resolved by getPlayerDuration. startRange and
     * endRange are the 0 to 1 fractions given to the waveform views.
     */
    var trimStart = 0.0
    var trimEnd = -1.0
    var startRange = 0.0
    var endRange = 1.0
    var trimChanged = false

    /**
     * Makes applyContentPadding run only on the first onStart.
     */
    var initialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the interstitial flag and closes the shared audio core before the layout is set,
        // so players created later start from a closed core.
        InterstitialState.isActive = false
        MainActivity.closeAudioCore()

        setContentView(R.layout.activity_pad_edit)

        // Without a current kit, the activity finishes and returns before the back callback is
        // registered.
        PadSoundManager.currentKit?.let { kit = it } ?: run { finish(); return }
        kit.getPad(padId)?.let {
            pad = it
            Thread(PadEditUpdater(this, 6)).start()
        }

        // Back presses finish the activity directly and do not call writeMetaData.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Moves the pad between color buckets, and the order matters: it removes using the old color
     * before reassigning. If a bucket is missing, !! throws and the exception is only printed;
     * when the new bucket is the missing one, pad.color has already changed and the pad sits in no
     * bucket.
     */
    fun setPadColor(color: Int) {
        try {
            kit.padsByColor[pad.color]!!.remove(pad)
            pad.color = color
            kit.padsByColor[pad.color]!!.add(pad)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Applies the trim to the preview player: the offset is trimStart and the stop point is
     * getPlayerDuration(), which also resolves the -1 sentinel.
     */
    fun initWaveform() {
        val waveformLayer = findViewById<WaveformLayerView>(R.id.waveform_layer)
        waveformLayer.setCursor(-1.0)

        player?.setOffsetMillis(trimStart.toInt())
        player?.setDelayMillis(getPlayerDuration().toInt())

        // Each call registers another layout listener on the root views of both waveform views.
        findViewById<RecordView>(R.id.waveform).rootView.addOnLayoutChangeListener(PadEditLayoutListener(this, 0))
        findViewById<RecordView>(R.id.waveform).setRange(startRange, endRange)

        findViewById<WaveformLayerView>(R.id.waveform_layer).rootView.addOnLayoutChangeListener(PadEditLayoutListener(this, 1))
        findViewById<WaveformLayerView>(R.id.waveform_layer).setRangeFraction(startRange, endRange)

        handler.postDelayed(PadEditUpdater(this, 7), 1000L)
    }

    /**
     * Resolves the sentinel once and stores it. For example, trimEnd -1 with durationMillis 2500
     * becomes 2500.0 and stays there. Requires player to be non-null.
     */
    fun getPlayerDuration(): Double {
        if (trimEnd < 0.0) {
            trimEnd = player!!.durationMillis.toDouble()
        }
        return trimEnd
    }

    fun getSampleName(): String = SampleNames.build(padId, "S_")

    /**
     * Type 2 selects "userkit", and any other type selects "kit". The id is appended straight onto
     * the folder path, so id 12 gives ".../kit12/". The trailing separator lets callers append
     * file names directly.
     */
    fun getKitPath(): String {
        val resultPath: String =
            if (PadSoundManager.currentKit!!.type == 2) {
                File(ZipExtractor(this).appDataDir, "userkit").absolutePath + PadSoundManager.currentKit!!.id + File.separator
            } else {
                File(ZipExtractor(this).appDataDir, "kit").absolutePath + PadSoundManager.currentKit!!.id + File.separator
            }
        return resultPath
    }

    /**
     * Returns the pad's player, not the activity's player field.
     */
    fun getPlayer(): OboePlayer? = pad.player

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored entirely, DownloadTask included.
        if (resultCode != RESULT_OK) return

        try {
            when (requestCode) {
                9364 -> {
                    // Trim is reset before the DelayedClick thread starts, so that thread sees the
                    // cleared trim values.
                    resetTrim()
                    Thread(DelayedClick(9, data, this)).start()
                }
                9365 -> applyTrimResult(data)
                9366 -> {
                    // The color is stored only in metaData, defaulting to the pad's current color
                    // when the extra is absent. It reaches the pad later, in writeMetaData.
                    metaData["color"] = (data?.getIntExtra("color", pad.color)).toString()
                    refreshControls()
                }
            }
            // Runs for every OK result, including the three codes handled above. Any exception
            // from this block is caught and logged.
            Thread(DownloadTask(requestCode, this, data, 4)).start()
        } catch (e: Exception) {
            Log.e("xxx", "onActivityResult: security exception")
        }
    }

    fun preparePlayer() {
        // releasePlayer also closes the audio core, so the new player is created after that
        // shutdown.
        releasePlayer(player)
        player = MainActivity.createPlayer(this)

        // Returns after the new player was created when the pad has no player or path.
        val path = getPlayer()?.path ?: return
        val stream: InputStream =
            if (File(path).exists()) {
                player?.loadFromFile(path, false, false)
                FileInputStream(File(path))
            } else if (App.isAssetKit(kit.id)) {
                player?.loadFromAsset(path, false, false)
                assets.open(pad.originalPadPath!!)
            } else {
                player?.loadFromFile(pad.originalPadPath!!, false, false)
                FileInputStream(File(pad.originalPadPath!!))
            }
        // The opened stream is handed to DelayedClick with selector 7 on a new thread; it is not
        // closed here.
        Thread(DelayedClick(7, this, stream)).start()
    }

    override fun onStart() {
        super.onStart()
        // The sfx checkbox is hidden on every start while the setting is off.
        if (!AppSettings.getInstance(this).isSfxEnabled()) {
            findViewById<CheckBox>(R.id.bt_sfx).visibility = View.GONE
        }

        if (!initialized) {
            initialized = true
            applyContentPadding()
        }

        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // Starts a new updater thread on each resume.
        startUpdateThread()

        // Re-enables the record, load and trim buttons on each resume.
        findViewById<FrameLayout>(R.id.bt_record).isEnabled = true
        findViewById<FrameLayout>(R.id.bt_load_mp3).isEnabled = true
        findViewById<ImageView>(R.id.bt_trim).isEnabled = true

        if (LessonUtils.hasHpeFeature(this)) {
            Toast.makeText(this, R.string.mouse_usage_recommendation, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Resets the cursor to -1.0, the same value initWaveform sets, stops the preview and drops
        // every pending handler post.
        findViewById<WaveformLayerView>(R.id.waveform_layer).setCursor(-1.0)
        player?.stop()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        releasePlayer(player)
        // The updater with selector 5 starts after the handler is cleared and the preview player
        // is released.
        Thread(PadEditUpdater(this, 5)).start()
    }

    override fun onStop() {
        super.onStop()
        player?.stop()
    }

    /**
     * One listener class serves all buttons, told apart by selectors 0 to 8, each used once.
     */
    fun setupClickListeners() {
        findViewById<FrameLayout>(R.id.fl_play).setOnClickListener(PadEditClickListener(this, 6))
        findViewById<FrameLayout>(R.id.bt_record).setOnClickListener(PadEditClickListener(this, 0))
        findViewById<FrameLayout>(R.id.bt_load_mp3).setOnClickListener(PadEditClickListener(this, 8))
        findViewById<FrameLayout>(R.id.bt_default).setOnClickListener(PadEditClickListener(this, 2))
        findViewById<FrameLayout>(R.id.bt_cancel).setOnClickListener(PadEditClickListener(this, 3))
        findViewById<FrameLayout>(R.id.bt_save).setOnClickListener(PadEditClickListener(this, 4))
        findViewById<FrameLayout>(R.id.fl_trim).setOnClickListener(PadEditClickListener(this, 5))
        findViewById<FrameLayout>(R.id.fl_group).setOnClickListener(PadEditClickListener(this, 1))
        findViewById<FrameLayout>(R.id.bt_import).setOnClickListener(PadEditClickListener(this, 7))
    }

    fun startUpdateThread() {
        Thread(PadEditUpdater(this, 2)).start()
    }

    /** Places the waveform's range again (on the main thread), after the sample or trim was reset. */
    fun refreshViews() {
        runOnUiThread(PadEditUpdater(this, 4))
    }

    /**
     * The checkboxes mirror the pad, but the color frame comes from metaData. Colors n from 1 to 7
     * map to frame 2n, so color 3 gives "6"; any other value gives "0". A missing "color" key
     * makes !! throw, which is caught and logged after the checkboxes were already updated.
     */
    fun refreshControls() {
        try {
            val loopButton = findViewById<CheckBox>(R.id.bt_loop)
            loopButton.isChecked = pad.isLoop

            val sfxButton = findViewById<CheckBox>(R.id.bt_sfx)
            sfxButton.isChecked = pad.sfx

            val soloButton = findViewById<CheckBox>(R.id.bt_solo)
            soloButton.isChecked = pad.isSolo()

            val colorButton = findViewById<FrameAnimationView>(R.id.bt_color)
            colorButton.frameOrder = (
                when (metaData["color"]!!.toInt()) {
                    1 -> "2"
                    2 -> "4"
                    3 -> "6"
                    4 -> "8"
                    5 -> "10"
                    6 -> "12"
                    7 -> "14"
                    else -> "0"
                }
            )
        } catch (e: Exception) {
            Log.d("xxx", "refreshControls: ")
        }
    }

    // True when no audio, trim or setting differs from the pad's defaults
    fun isPadUnmodified(): Boolean {
        // Each setting is read from metaData when present and otherwise from the pad's current
        // value. The file check looks for an mp3 sample already saved for this pad in the kit.
        val audioFile = pad.getSampleFile(this, kit.id, "mp3")
        return mp3File == null &&
            !audioFile.exists() &&
            !trimChanged &&
            (
                metaData["is_loop"]?.toBoolean() ?: pad.isLoop
            ) == pad.initialLoop &&
            (
                metaData["color"]?.toInt() ?: pad.color
            ) == pad.layer &&
            (
                metaData["is_sfx"]?.toBoolean() ?: pad.sfx
            ) &&
            (
                metaData["is_solo"]?.toBoolean() ?: pad.isSolo()
            ) == pad.initialSolo
    }

    /**
     * Writes the defaults into both metaData and the pad, with sfx forced to true. setPadColor
     * moves the pad to the bucket for pad.layer.
     */
    fun storePadToMetaData() {
        metaData["is_loop"] = pad.initialLoop.toString()
        metaData["is_sfx"] = "true"
        metaData["is_solo"] = pad.initialSolo.toString()
        metaData["color"] = pad.layer.toString()

        pad.loop = pad.initialLoop
        pad.sfx = true
        pad.solo = pad.initialSolo
        setPadColor(pad.layer)
    }

    /**
     * Uses the same "-1" sentinels as loadMetaData, and pad.end -1 matches the trimEnd sentinel.
     * The activity's trim fields are left unchanged.
     */
    fun resetTrim() {
        metaData["start"] = "-1"
        metaData["end"] = "-1"
        metaData["start_range"] = "0.0"
        metaData["end_range"] = "1.0"
        pad.start = 0.0
        pad.end = -1.0
        pad.startRange = 0.0
        pad.endRange = 1.0
    }

    fun copyAudioToKit() {
        // mkdir creates only the last folder, not missing parents.
        File(getKitPath()).mkdir()
        val dest = File(getKitPath() + "${getSampleName()}.mp3")
        // Checked before copying, so a new pad player is created only when the sample did not
        // exist beforehand. The copy is skipped when mp3File already is the destination, and
        // otherwise overwrites it.
        val destExists = dest.exists()
        if (mp3File?.absolutePath != dest.absolutePath) {
            mp3File?.copyTo(dest, true)
        }

        if (!destExists) {
            pad.player = MainActivity.createPlayer(this)
            pad.player?.loadFromFile(
                dest.absolutePath,
                metaData["is_loop"]?.toBoolean() ?: false,
                true
            )
        }
    }

    /**
     * Reads the whole file into memory as 16-bit little-endian samples; asShortBuffer drops an odd
     * trailing byte. A 1000-byte file gives 500 samples, and 455 after the cut below. Files with
     * fewer than 45 samples make copyOfRange throw, which the catch below prints.
     */
    fun loadWavSamples() {
        val file = wavFile ?: return

        try {
            val audioDataBytes = FileInputStream(file).use {
                it.readBytes()
            }

            val buffer = ByteBuffer
                .wrap(audioDataBytes)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()

            val samples = ShortArray(
                buffer.limit()
            )
            buffer.get(samples)

            // The first 45 samples are not drawn
            val sub = samples.copyOfRange(
                45,
                samples.size
            )

            // The samples are handed to DelayedClick with selector 8 on the main thread.
            this@PadEditActivity.runOnUiThread(
                DelayedClick(8, this, sub)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun importAudioFile(file: File?) {
        file ?: return
        // Posts updater 3 to the main thread before either path runs.
        this@PadEditActivity.runOnUiThread(PadEditUpdater(this, 3))

        // WAV input is read right away on the caller's thread. Other formats are converted by
        // ImportTask into a fixed cache file, which each import overwrites.
        if (file.extension == "wav") {
            wavFile = file
            loadWavSamples()
            return
        }

        val exportFile = File(cacheDir.absolutePath + File.separator + "tmp_convert.wav")
        val thread = Thread(
            ImportTask(
                file,
                exportFile.absolutePath,
                PadFileCallback(this@PadEditActivity, 0),
                0
            )
        )
        thread.start()
    }

    fun loadMetaData() {
        val path = getKitPath()
        val sampleFileName = path + getSampleName() + ".json"
        val padJsonFile: File = File(sampleFileName)

        var loadedData: MutableMap<String, String>? = null
        try {
            val gson = GsonBuilder().create()
            // Only a missing file is caught here; malformed JSON propagates to the caller.
            val jsonReader = JsonReader(InputStreamReader(FileInputStream(padJsonFile)))
            val data: MutableMap<String, String> =
                gson.fromJson(jsonReader, object : TypeToken<MutableMap<String, String>>() {}.type)
            loadedData = data
        } catch (e: FileNotFoundException) {
        }

        // Without a saved file, the defaults are added to the existing map. With one, the map is
        // replaced wholesale.
        if (loadedData == null) {
            metaData["start"] = "-1"
            metaData["end"] = "-1"
            metaData["is_loop"] = pad.isLoop.toString()
            metaData["color"] = pad.color.toString()
        } else {
            metaData = loadedData
        }

        // A trim saved on the pad (start above 0 or end other than -1) is copied into the fields
        // and shown, and marked as changed.
        if (pad.start.toInt() > 0 || pad.end.toInt() != -1) {
            trimStart = pad.start
            trimEnd = pad.end
            startRange = pad.startRange
            endRange = pad.endRange

            initWaveform()
            trimChanged = true
            startUpdateThread()
        }

        val mp3ExportFile = pad.getSampleFile(this@PadEditActivity, kit.id, "mp3")
        // mp3File is set only when a saved mp3 sample exists, and otherwise keeps its previous
        // value.
        if (!mp3ExportFile.exists()) {
            return
        }

        mp3File = mp3ExportFile
    }

    fun applyTrimResult(intentData: Intent?) {
        val m = metaData

        // Missing extras fall back to the untrimmed values. player must be non-null.
        val start = intentData?.getDoubleExtra("start", 0.0) ?: 0.0
        val end = intentData?.getDoubleExtra("end", player!!.durationMillis.toDouble()) ?: player!!.durationMillis.toDouble()
        val startRange = intentData?.getDoubleExtra("start_range", 0.0) ?: 0.0
        val endRange = intentData?.getDoubleExtra("end_range", 1.0) ?: 1.0

        val playerDuration = player!!.durationMillis.toDouble()

        // changed compares the result with the current fields, and notChanged tests whether the
        // result is the full range. With duration 2000, current trimStart 300 and a result of 0,
        // 2000, 0, 1, both are true: the fields update and trimChanged becomes false.
        val changed = (!this@PadEditActivity.trimStart.equals(start) ||
            !this@PadEditActivity.startRange.equals(startRange) ||
            !this@PadEditActivity.getPlayerDuration().equals(end) ||
            !this@PadEditActivity.endRange.equals(endRange))

        val notChanged = (start.equals(0.0) && startRange.equals(0.0) && end.equals(playerDuration) && endRange.equals(1.0))

        if (changed) {
            m["start"] = start.toString()
            m["end"] = end.toString()
            m["start_range"] = startRange.toString()
            m["end_range"] = endRange.toString()

            this@PadEditActivity.trimStart = start
            this@PadEditActivity.trimEnd = end
            this@PadEditActivity.startRange = startRange
            this@PadEditActivity.endRange = endRange

            initWaveform()
            findViewById<WaveformLayerView>(R.id.waveform_layer).setCursor(-1.0)
            this@PadEditActivity.trimChanged = !notChanged
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        // Saves the metadata JSON to the kit folder and applies it to the pad
        @JvmStatic
        fun writeMetaData(padEdit: PadEditActivity) {
            try {
                // Defaults are applied first, so the JSON written below holds them when nothing
                // differs.
                if (padEdit.isPadUnmodified()) {
                    padEdit.storePadToMetaData()
                    padEdit.resetTrim()
                }

                File(padEdit.getKitPath()).mkdir()

                val path = padEdit.getKitPath()
                val fileName = padEdit.getSampleName() + ".json"

                val sampleJson = GsonBuilder().create().toJson(padEdit.metaData)

                FileWriter(path + fileName).apply {
                    write(sampleJson)
                    close()
                }

                // Trim values are clamped to the range 0 to duration. With trimStart 3000 and
                // duration 2500, the offset becomes 2500. They are applied to the pad's player,
                // not the preview player. Any exception ends the method silently at that step,
                // leaving later fields unapplied.
                val duration = padEdit.player!!.durationMillis.toDouble()
                if (padEdit.metaData["start"] != "-1") {
                    val start = max(min(padEdit.trimStart, duration), 0.0)
                    padEdit.getPlayer()?.setOffsetMillis(start.toInt())
                    padEdit.pad.start = start
                    padEdit.pad.startRange = padEdit.startRange
                }
                if (padEdit.metaData["end"] != "-1") {
                    val end = max(min(padEdit.getPlayerDuration(), duration), 0.0)
                    padEdit.getPlayer()?.setDelayMillis(end.toInt())
                    padEdit.pad.end = end
                    padEdit.pad.endRange = padEdit.endRange
                }

                val color = padEdit.metaData["color"]!!.toInt()
                if (padEdit.pad.color != color) {
                    padEdit.setPadColor(color)
                }

                padEdit.pad.loop = padEdit.metaData["is_loop"]?.toBoolean() ?: padEdit.pad.initialLoop
                // Missing entries fall back to the pad's initial loop and solo values; sfx falls
                // back to true.
                padEdit.pad.sfx = padEdit.metaData["is_sfx"]?.toBoolean() ?: true
                padEdit.pad.solo = padEdit.metaData["is_solo"]?.toBoolean() ?: padEdit.pad.initialSolo
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun releasePlayer(player: OboePlayer?) {
            if (player != null) {
                if (MainActivity.audioCore != null) {
                    try {
                        OboeAudioCore.pauseAudio()
                    } catch (ignored: Error) {
                    } catch (ignored: Exception) {
                    }
                }
                player.release()
                MainActivity.closeAudioCore()
            }
        }

        @JvmStatic
        fun startPadPlayback(padEdit: PadEditActivity) {
            val audioFile = padEdit.mp3File

            if (audioFile == null) {
                val isLoop = padEdit.metaData["is_loop"]?.toBoolean() ?: false

                if (isLoop != padEdit.pad.isLoop) {
                    releasePlayer(padEdit.pad.player)
                    padEdit.pad.player = MainActivity.createPlayer(padEdit)
                    padEdit.apply {
                        try {
                            if (App.isAssetKit(kit.id)) {
                                pad.player?.loadFromAsset(
                                    (getPlayer()?.path ?: pad.originalPadPath)!!,
                                    isLoop,
                                    true
                                )
                            } else {
                                pad.player?.loadFromFile(
                                    (getPlayer()?.path ?: pad.originalPadPath)!!,
                                    isLoop,
                                    true
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else if (audioFile.extension == "wav") {
                val exportFile = File(padEdit.cacheDir.absolutePath + File.separator + "tmp_convert.mp3")
                Thread(
                    ImportTask(
                        padEdit.mp3File!!,
                        exportFile.absolutePath,
                        PadFileCallback(padEdit, 1),
                        1
                    )
                ).start()
            } else {
                padEdit.copyAudioToKit()
            }
        }

    }
}
