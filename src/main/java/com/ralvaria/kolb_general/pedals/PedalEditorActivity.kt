/*
 * Edits one audio effect ("pedal") passed in the launching intent. It shows up to three knobs,
 * tints them, and keeps the stored parameters, the knob positions and the value labels in step.
 * onCreate reads the pedal and builds the layout, onStart sets up the toolbar and buttons and
 * refreshes the knobs, and onStop persists the effect unless told to keep it. Playback is driven
 * through the shared static mainActivity, whose executor is stopped and started around parameter
 * changes. Delay pedals also get a BPM-sync checkbox, a tap button and a note-division spinner.
 */
package com.ralvaria.kolb_general.pedals

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.v0_2
import app.executors.KitIds
import app.lesson.ActionFunction
import app.pads.ui.AppSettings
import app.pedals.model.ClickActionListener
import app.pedals.model.DivisionListener
import app.pedals.model.EffectType
import app.pedals.model.Pedal
import app.pedals.model.PedalEditorButtonListener
import app.pedals.model.PedalKnobListener
import app.pedals.model.PedalParameters
import app.pedals.model.PedalValues
import app.pedals.model.PadClickListener
import app.pedals.model.ParameterInfo
import app.records.FilterPredicate
import app.util.DivisionItem
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import com.ralvaria.kolb_general.util.CustomSpinner
import com.ralvaria.kolb_general.util.Knob
import listeners.ActionDownListener
import pads.edit.callbacks.ToolbarActivity
import unnamed.ClickDispatcher

/**
 * The lateinit views are bound in onCreate (toolbar in onStart), so no member that touches them
 * may run before those callbacks.
 */
class PedalEditorActivity : ToolbarActivity(1) {
    lateinit var toolbar: Toolbar
    lateinit var knobView1: FrameLayout
    lateinit var knobView2: FrameLayout
    lateinit var knobView3: FrameLayout
    lateinit var knob1: Knob
    lateinit var knob2: Knob
    lateinit var knob3: Knob
    lateinit var constraintLayout: ConstraintLayout

    /**
     * Mirrors the play button state; every path that stops the executor resets it and swaps the
     * icon back to ic_play.
     */
    var playing = false
    var pedal: Pedal? = null
    lateinit var parameters: PedalParameters
    /**
     * Read from the "keepEffect" extra; when true, onStop skips persisting the effect.
     */
    var keepEffect = false
    var lastStopTime: Long = 0
    /**
     * Guards the one-time toolbar setup in onStart, since onStart runs again after each onStop.
     */
    var created = false
    /**
     * Created in every onStart and released in onStop, so a new pool exists only while the
     * activity is started.
     */
    private var tapSoundPool: SoundPool? = null

    companion object {
        /**
         * Shared static reference used to stop and start playback; when it is null, the play-state
         * changes here only touch the icon.
         */
        var mainActivity: MainActivity? = null

        @JvmStatic
        fun tintKnobsAndViews(parent: FrameLayout, color: Int, gone: IntArray, changeKnobColor: Boolean) {
            // Counts the non-Knob children it has tinted, plus TextViews; the index in gone is
            // matched against this counter, not the child position. A TextView met while count is
            // below 3 adds two, once in each block.
            var count = 0
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is Knob) {
                    child.setStateMarkersColor(color)
                    child.selectedStateMarkerColor = color
                    if (changeKnobColor) {
                        child.setKnobColor(Color.parseColor("#69a6c9"))
                    }
                }
                // Example: children [frame, Knob, label]. The frame is seen at count 0 and hidden
                // if gone holds 0, and count becomes 1. The Knob is tinted. The label hits both
                // blocks, so count goes to 2, then 3.
                if (count < 3 && child !is Knob) {
                    if (gone.any { elem -> elem == count}) {
                        child.visibility = View.GONE
                    }
                    val drawable = child.background
                    when (drawable) {
                        is GradientDrawable -> drawable.setColor(color)
                        is Drawable -> drawable.mutate()?.let { (it as? GradientDrawable)?.setColor(color) }
                        else -> {}
                    }
                    count++
                }
                if (child is TextView) {
                    child.setTextColor(color)
                    count++
                }
                // Stops scanning once four counted items are handled, leaving any later children
                // untouched.
                if (count == 4) break
            }
        }
    }

    /**
     * Applies the current parameters by stopping the executor, writing the values, then starting
     * it again; it does nothing while paused. The icon flips to play and back to pause within the
     * same call.
     */
    fun restartPlayback() {
        if (playing) {
            val playImageButton: ImageButton = findViewById(R.id.bt_play)
            playing = false
            findViewById<ImageButton>(R.id.bt_play).setImageResource(R.drawable.ic_play)
            mainActivity?.stopExecutor()
            pedal?.let { current ->
                PedalValues.applyParameters(this, current, parameters)
            }
            playing = true
            mainActivity?.startExecutor()
            playImageButton.setImageResource(R.drawable.bt_pause)
        }
    }

    /**
     * Reloads parameters from storage and sets each knob's position and label from them. It
     * returns early without a pedal, so parameters keeps its previous value.
     */
    fun refreshKnobs() {
        val currentPedal = pedal ?: return
        val effect = currentPedal.effect
        parameters = PedalValues.loadParameters(this, currentPedal)

        knob1.setValueByPercentage(parameters.knob1Value)
        val param1Info = currentPedal.firstParameter()
        knob1.setKnobValueText(formatValue(param1Info, effect, parameters.knob1Value.toFloat()))

        val param2Info = currentPedal.secondParameter()
        parameters.knob2Value?.let { value ->
            knob2.setValueByPercentage(value)
            knob2.setKnobValueText(formatValue(param2Info, effect, value.toFloat()))
        } ?: knob2.setKnobValueText(null)

        currentPedal.thirdParameter()?.let { param3Info ->
            parameters.knob3Value?.let { value ->
                if (pedal?.effect == EffectType.DSP_TYPE_DELAY && AppSettings.get(this).isBpmSync) {
                    val tempo = AppSettings.get(this).bpm
                    val bpmRange = 40f..400f
                    val percent = PedalValues.tempoToPercent(tempo, bpmRange)
                    knob3.setValueByPercentage(percent.toDouble())
                    knob3.setKnobValueText(formatValue(param3Info, effect, percent))
                } else {
                    knob3.setValueByPercentage(value)
                    knob3.setKnobValueText(formatValue(param3Info, effect, value.toFloat()))
                }
            }
        } ?: knob3.setKnobValueText(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pedal_editor_activity)
        val knob1Text: TextView = findViewById(R.id.knob1_text)
        val knob2Text: TextView = findViewById(R.id.knob2_text)
        val knob3Text: TextView = findViewById(R.id.knob3_text)
        val mainContainer: ConstraintLayout = findViewById(R.id.container)
        knobView1 = findViewById(R.id.knob1_container)
        knobView2 = findViewById(R.id.knob2_container)
        knobView3 = findViewById(R.id.knob3_container)
        knob1 = findViewById(R.id.knob1)
        knob2 = findViewById(R.id.knob2)
        knob3 = findViewById(R.id.knob3)
        constraintLayout = findViewById<ConstraintLayout>(R.id.main_layout)

        parameters = PedalParameters()
        keepEffect = intent.getBooleanExtra("keepEffect", false)

        // A missing or non-Pedal extra leaves pedal null. The screen then keeps the default
        // three-knob layout and skips the labels and background.
        pedal = intent.getSerializableExtra("pedalKey") as? Pedal

        var layout = 3

        pedal?.let { current ->
            val pedalNameSimple = current.name
            Log.d("fabdebug", "Pedal recebido: $pedalNameSimple")

            layout = current.layout
            // Looks up a drawable named after the pedal at runtime; getIdentifier returns 0 when
            // none exists, which selects the chorus background.
            val drawableName = "background_$pedalNameSimple"
            val drawableResId = resources.getIdentifier(
                drawableName,
                "drawable",
                packageName
            )

            if (drawableResId != 0) {
                mainContainer.setBackgroundResource(drawableResId)
            } else {
                mainContainer.setBackgroundResource(R.drawable.background_chorus)
            }

            knob1Text.text = current.firstParameter().label.uppercase()
            knob2Text.text = current.secondParameter().label.uppercase()
            val third = current.thirdParameter()
            knob3Text.text = third?.label?.uppercase()
        }

        val metrics = getResources().displayMetrics
        // Converts 100dp to pixels, rounding to nearest: at density 2.0, 200.5 becomes 200 px.
        val topMarginPx = (100 * metrics.density + 0.5f).toInt()

        // Any layout value other than 1, 2 or 3 leaves the visibilities as inflated.
        when (layout) {
            1 -> {
                knobView1.visibility = View.VISIBLE
                knobView2.visibility = View.GONE
                knobView3.visibility = View.GONE
            }
            2 -> {
                knobView1.visibility = View.VISIBLE
                knobView2.visibility = View.VISIBLE
                knobView3.visibility = View.GONE

                // Place the second knob below the first one
                val set = ConstraintSet()
                // Clones the current constraints so only knob 2's top edge changes. The old top
                // constraint is cleared before reattaching it below knob 1 with the computed
                // margin.
                set.clone(constraintLayout)
                set.clear(knobView2.id, ConstraintSet.TOP)
                set.connect(knobView2.id, ConstraintSet.TOP, knobView1.id, ConstraintSet.BOTTOM, topMarginPx)

                set.applyTo(constraintLayout)
                constraintLayout.setConstraintSet(null)
                constraintLayout.requestLayout()
            }

            3 -> {
                knobView1.visibility = View.VISIBLE
                knobView2.visibility = View.VISIBLE
                knobView3.visibility = View.VISIBLE
            }
        }


        val effectValue = pedal?.effect?.value ?: 0
        // Effect value 1 gets white tinting; every other value, including 0 when there is no
        // pedal, gets black.
        val color = if (effectValue == 1) android.graphics.Color.WHITE else android.graphics.Color.BLACK
        val knobsToHide = when (effectValue) {
            1, 2, 3, 4 -> intArrayOf(0)
            5 -> intArrayOf(0, 1)
            else -> intArrayOf(3)
        }
        val isDelay: Boolean = pedal?.effect == EffectType.DSP_TYPE_DELAY
        // Only delay pedals also recolor the knob bodies inside tintKnobsAndViews.
        tintKnobsAndViews(knobView1, color, knobsToHide, isDelay)
        tintKnobsAndViews(knobView2, color, knobsToHide, isDelay)
        tintKnobsAndViews(knobView3, color, knobsToHide, isDelay)

        knob1.setSwipeSensibilityPixels(0)
        knob1.setFreeKnob(true)

        // Indices 0 to 2 tell the shared listener class which knob changed, and 3 to 5 mark the
        // release of each knob.
        knob1.setOnValueChanged(PedalKnobListener(this, 0))
        knob2.setFreeKnob(true)
        knob2.setOnValueChanged(PedalKnobListener(this, 1))
        knob3.setFreeKnob(true)
        knob3.setOnValueChanged(PedalKnobListener(this, 2))

        knob1.setOnActionUp(PedalKnobListener(this, 3))
        knob2.setOnActionUp(PedalKnobListener(this, 4))
        knob3.setOnActionUp(PedalKnobListener(this, 5))

        knob1.setOnActionDown(ActionDownListener(this, 9))
        knob2.setOnActionDown(ActionDownListener(this, 10))
        knob3.setOnActionDown(ActionDownListener(this, 8))

        if (pedal?.effect == EffectType.DSP_TYPE_DELAY) {
            val checkSync: CheckBox = findViewById(R.id.check_sync)
            checkSync.isChecked = AppSettings.get(this).isBpmSync
            checkSync.setOnClickListener(ClickActionListener(0, this, checkSync))

            // Read before refreshKnob3 so that the spinner below shows the stored division.
            val currentSelectedIndex = AppSettings.get(this).selectedBpmDivision
            refreshKnob3()

            val divisionsOriginal = listOf(
                DivisionItem("1/1", 1),
                DivisionItem("1/2", 2),
                DivisionItem("1/4", 3),
                DivisionItem("1/8", 4),
                DivisionItem("1/12", 5),
                DivisionItem("1/16", 6),
                DivisionItem("1/32", 7),
                DivisionItem("1/64", 8)
            )

            val spinner: CustomSpinner = findViewById(R.id.divisionSpinner)
            spinner.setItems(divisionsOriginal)
            // Items carry values 1..8 at positions 0..7, so the stored division is shifted down by
            // one to get the spinner position.
            spinner.setSelectedItem(currentSelectedIndex - 1)

            spinner.setOnItemSelectedListener(DivisionListener(divisionsOriginal, this))
            spinner.setOnClickListener(ClickDispatcher(checkSync, 2))

        } else {
            // Non-delay pedals hide the tap panel and the sync row entirely.
            findViewById<ConstraintLayout>(R.id.tap).visibility = View.GONE
            findViewById<LinearLayout>(R.id.sync_background).visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_kits, menu)
        // Reuses the kits menu, dropping the entries that do not apply here and re-iconing the
        // remove-ads item as reset.
        menu.removeItem(R.id.menuImport)
        menu.removeItem(R.id.menuPedal)
        menu.removeItem(R.id.menuMixer)
        menu.findItem(R.id.menuRemoveAds).setIcon(R.drawable.ic_reset)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items are dispatched by their order attribute; only order 300, the reset action, does
        // anything, and every item is reported as handled.
        when(item.order) {
            // Reset stops playback first, so the executor is not running while the stored values
            // change.
            300 -> {
                if (playing) {
                    playing = false
                    mainActivity?.stopExecutor()
                    findViewById<ImageButton>(R.id.bt_play).setImageResource(R.drawable.ic_play)
                }
                pedal?.let { current ->
                    val effect = current.effect
                    // Creates the shared effects settings on first use; the same lazy creation
                    // appears in onStop.
                    if (AppSettings.effectsInstance == null) {
                        AppSettings.effectsInstance = AppSettings(this, 18)
                    }
                    val effectsSettings = AppSettings.effectsInstance!!
                    effectsSettings.resetEffect(effect)

                    // Drop the stored parameters of this effect
                    val sharedPreferences = (effectsSettings.context as Context)
                        .getSharedPreferences("SoundEffectsParameters", 0)
                    val editor = sharedPreferences.edit()
                    val stringSet = sharedPreferences.getStringSet("SoundEffectsParameters", LinkedHashSet())
                    // The returned set is copied before editing, because Android forbids modifying
                    // the instance that getStringSet returns.
                    val set = stringSet?.toMutableSet() ?: LinkedHashSet()
                    set.removeIf(FilterPredicate(ActionFunction(effect, 8), 7))
                    editor.putStringSet("SoundEffectsParameters", set)
                    editor.apply()
                }

                // Reloads the now-reset values into the knobs.
                refreshKnobs()

                if (pedal?.effect == EffectType.DSP_TYPE_DELAY) {
                    val checkSync = findViewById<CheckBox>(R.id.check_sync)
                    // A checked sync box is clicked programmatically so that its own listener
                    // turns sync off, as a user tap would.
                    if (checkSync.isChecked) {
                        checkSync.performClick()
                    }
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always stops playback.
        if (playing) {
            playing = false
            findViewById<ImageButton>(R.id.bt_play).setImageResource(R.drawable.ic_play)
            mainActivity?.stopExecutor()
        }
    }

    override fun onStart() {
        if (!created) {
            created = true

            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)

            // Falls back to "Chorus" when there is no pedal, matching the fallback background.
            val knobTitle = pedal?.let {
                KitIds.titleFor(it.name)
            } ?: "Chorus"

            supportActionBar?.setTitle(knobTitle)

            toolbar.setNavigationOnClickListener(PedalEditorButtonListener(this, 1))

            val padding = AppSettings.get(this).sideInset
            if (padding > 0) {
                // Any exception from applying the side inset is swallowed, so a bad value cannot
                // stop the screen from starting.
                try {
                    toolbar.setPadding(padding, 0, padding, 0)
                } catch (ignored: Exception) {
                }
            }
        }
        // Runs on every start so that values changed elsewhere while stopped are shown again.
        refreshKnobs()

        val playButton: ImageButton = findViewById(R.id.bt_play)
        playButton.setOnClickListener(PedalEditorButtonListener(this, 0))

        // Two streams let metronome ticks from quick taps overlap; the sound ID goes to the tap
        // listener together with the pool.
        val soundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)
        tapSoundPool = soundPool
        val soundID = soundPool.load(this, R.raw.metronome, 1)
        val tapButton: Button = findViewById(R.id.bt_tap)
        tapButton.setOnClickListener(PadClickListener(soundPool, soundID, this))

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, v0_2(this, 1))

        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Frees the tap pool created in onStart; nulling it avoids a second release.
        tapSoundPool?.release()
        tapSoundPool = null
        if (playing) {
            playing = false
            findViewById<ImageButton>(R.id.bt_play).setImageResource(R.drawable.ic_play)
            mainActivity?.stopExecutor()
        }
        if (!keepEffect) {
            pedal?.let { current ->
                val effect = current.effect
                if (AppSettings.effectsInstance == null) {
                    AppSettings.effectsInstance = AppSettings(this, 18)
                }
                val effectsSettings = AppSettings.effectsInstance!!
                // Saves the effect's current state on exit unless the caller asked to keep the
                // effect.
                effectsSettings.persistEffect(effect)
            }
        }
    }

    /**
     * Turns a 0..1 knob fraction into display text. Effect-specific scales are checked first;
     * otherwise the parameter's unit picks the format, using the value mapped into the parameter
     * range.
     */
    fun formatValue(info: ParameterInfo, effect: EffectType, f: Float): String {
        val range = info.range
        val unit = info.unit

        val dValue = PedalValues.percentToValue(f, range)

        return if (effect == EffectType.DSP_TYPE_THREE_EQ) {
            // Three-band EQ maps 0..1 to -10..+10 dB, so 0.75 gives "+5.0".
            val value = ((f * 20.0) + (-10.0))

            // Rounding to one decimal first sends values such as -0.04 to "0.0" instead of "-0.0".
            val rounded = Math.round(value * 10) / 10.0
            when {
                rounded >= 0.1 -> "+%.1f".format(value)
                rounded <= -0.1 -> "%.1f".format(value)
                else -> "0.0"
            }
        } else if (effect == EffectType.DSP_TYPE_DISTORTION) {
            "%.0f%%".format(f * 100)
        } else if (effect == EffectType.DSP_TYPE_REVERB  && unit == "Milliseconds") {
            "%.0f ms".format((f * (5000f - 1f)) + 1f)
        } else if (effect == EffectType.DSP_TYPE_DELAY && unit == "Milliseconds") {
            // With sync on, the delay label shows a tempo: 40 + f × 360 truncated, so 0.5 gives
            // 220.
            if (AppSettings.get(this).isBpmSync) {
                val value = (40 + (f * (400 - 40))).toInt()
                "%.0f".format(value.toFloat())
            } else {
                "%.0f ms".format(dValue)
            }
        } else {
            when (unit) {
                "Percent", "Linear" -> {
                    // Linear values are fractions and are scaled by 100; Percent values are shown
                    // as they are.
                    val percentValue = if (unit == "Linear") dValue * 100 else dValue
                    "%.0f%%".format(percentValue)
                }
                "Hertz" -> {
                    // Flange rates are divided by 60 before display, so 120 becomes "2.00 Hz".
                    if (effect == EffectType.DSP_TYPE_FLANGE) {
                        "%.2f Hz".format(dValue / 60)
                    } else {
                        "%.2f Hz".format(dValue)
                    }
                }
                "Milliseconds" -> "%.0f ms".format(dValue)
                "Decibels" -> "%.2f dB".format(dValue)
                "BPM" -> "%.0f".format(dValue)
                else ->  "%.2f".format(dValue)
            }
        }
    }

    /**
     * Switches knob 3 between tempo mode (label "BPM", tap panel shown, position from the global
     * tempo) and time mode (label "TIME", stored value). It is called from onCreate for delay
     * pedals.
     */
    fun refreshKnob3() {
        if (AppSettings.get(this).isBpmSync) {
            findViewById<ConstraintLayout>(R.id.tap).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.tap).visibility = View.GONE
        }
        val knob3Text: TextView = findViewById(R.id.knob3_text)

        if (AppSettings.get(this).isBpmSync) {
            knob3Text.text = "BPM"
            pedal?.let { current ->
                current.thirdParameter()?.let { param3Info ->
                    parameters.knob3Value?.let {
                        val tempo = AppSettings.get(this).bpm
                        val bpmRange = 40f..400f
                        val percent = PedalValues.tempoToPercent(tempo, bpmRange)
                        knob3.setValueByPercentage(percent.toDouble())
                        knob3.setKnobValueText(formatValue(param3Info, current.effect, percent))
                    }
                } ?: knob3.setKnobValueText(null)
            }
        } else {
            knob3Text.text = "TIME"
            pedal?.let { current ->
                current.thirdParameter()?.let { param3Info ->
                    parameters.knob3Value?.let { value ->
                        knob3.setValueByPercentage(value)
                        knob3.setKnobValueText(formatValue(param3Info, current.effect, value.toFloat()))
                    }
                } ?: knob3.setKnobValueText(null)
            }
        }
    }
}
