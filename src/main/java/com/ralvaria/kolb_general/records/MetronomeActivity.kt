/*
 * Metronome settings screen made of beat buttons, a tempo picker and a tap pad. Each is handled by
 * a listener from app.records that receives this activity. Values are read from AppSettings to set
 * up the picker and mark the beat buttons. The SoundPool made here plays the tap pad's click and
 * is released with the screen.
 */
package com.ralvaria.kolb_general.records

import android.media.SoundPool
import android.os.Bundle
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.pads.ui.AppSettings
import app.records.MetronomeClickListener
import app.records.MetronomeValueListener
import app.records.TapTempoListener
import br.com.dalvelio.funkbrasil.R
import metronome.Metronome

/**
 * The metronome screen (from the records screen's menu): beats per bar (1 to 4), the tempo
 * (40 to 400 BPM, also by tapping the pad) and a start button, which closes the screen with result
 * 1000 so that the pad screen starts the metronome. Every change is saved at once.
 */
class MetronomeActivity : AppCompatActivity() {

    lateinit var bpmPicker: NumberPicker

    /** Time of the last tap on the tap-tempo pad (ms). */
    @JvmField
    var lastTapTime = 0L

    private lateinit var beatButtons: List<TextView>
    private var soundPool: SoundPool? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_metronome)

        findViewById<ImageButton>(R.id.bt_close).setOnClickListener(MetronomeClickListener(this, 0))
        beatButtons = listOf(
            findViewById(R.id.bt_beats_1),
            findViewById(R.id.bt_beats_2),
            findViewById(R.id.bt_beats_3),
            findViewById(R.id.bt_beats_4),
        )
        // Each beat button's listener gets index + 1, the beats per bar it stands for (1 to 4);
        // the close button's listener gets 0.
        beatButtons.forEachIndexed { index, button ->
            button.setOnClickListener(MetronomeClickListener(this, index + 1))
        }

        bpmPicker = findViewById(R.id.bpm_picker)
        bpmPicker.minValue = 40
        bpmPicker.maxValue = 400
        bpmPicker.wrapSelectorWheel = false
        // The saved tempo is clamped into the range, so 30 shows as 40 and 500 as 400. The range
        // is set first because NumberPicker keeps its value inside the current range.
        bpmPicker.value = maxOf(40, minOf(400, AppSettings.getInstance(this).getBpm()))
        bpmPicker.setOnValueChangedListener(MetronomeValueListener(this))

        val pool = Metronome.newClickPool()
        soundPool = pool
        // SoundPool.load is asynchronous: clickId is returned at once, but the click only plays
        // once loading has finished.
        val clickId = pool.load(this, R.raw.metronome, 1)
        val tapPad = findViewById<LinearLayout>(R.id.tap_pad)
        tapPad.setOnTouchListener(TapTempoListener(this, pool, clickId, tapPad))

        findViewById<Button>(R.id.bt_start).setOnClickListener {
            setResult(1000)
            finish()
        }
        refreshBeats()
    }

    /** Marks the button of the saved beats per bar. */
    fun refreshBeats() {
        // Reads the saved value instead of taking one, so callers must save a new beats count
        // before calling; a saved value outside 1 to 4 marks no button.
        val beats = AppSettings.getInstance(this).getBeats()
        beatButtons.forEachIndexed { index, button ->
            val selected = index + 1 == beats
            button.isSelected = selected
            button.setBackgroundResource(if (selected) R.drawable.bt_filter_selected else R.drawable.bt_filter)
        }
        findViewById<TextView>(R.id.text_beats).text = getString(R.string.metronome_beats, beats)
    }

    override fun onDestroy() {
        // Nulled after release so the pool is never released twice.
        soundPool?.release()
        soundPool = null
        super.onDestroy()
    }
}
