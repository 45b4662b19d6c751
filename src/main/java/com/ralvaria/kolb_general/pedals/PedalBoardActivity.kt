/*
 * Shows the effect pedals as images. onCreate builds seven PedalData entries, each starting on
 * when AppSettings.instance.effects already holds its effect type. It sizes the images from the
 * screen height and the column count, then frames and wires only the pedals listed for the running
 * package and hides the rest. onPedalToggled keeps AppSettings in step with a pedal's isOn flag.
 * The options menu's order-300 item resets every effect when ads are removed, and otherwise
 * finishes with result 1005. AppSettings.instance is created with AppSettings(this, 18) whenever
 * it is null before direct use.
 */
package com.ralvaria.kolb_general.pedals

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import pads.edit.callbacks.ToolbarActivity
import br.com.dalvelio.funkbrasil.R
import audio.dsp.DspSettings
import app.util2.ProviderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.pedals.model.ParameterInfo
import app.pedals.model.EffectType
import app.pedals.model.Pedal
import app.pedals.model.PedalData
import app.pedals.model.PedalLayoutListener
import pedal.PedalRepository
import pedal.PedalTouchListener
import app.pads.ui.AppSettings
import unnamed.ClickDispatcher
import util.PedalFrameView
import util.ShapeType
import java.util.LinkedHashMap

class PedalBoardActivity : ToolbarActivity(1) {

    companion object {

        const val ZERO: Int = 0

        @JvmStatic
        fun isPointInView(x: Float, y: Float, view: View, imageWidthPercentage: Float): Boolean {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val viewX = location[0]
            val viewY = location[1]
            val imageWidth = view.width * imageWidthPercentage
            val imageX = viewX + (view.width - imageWidth) / 2
            return (x >= imageX && x <= imageX + imageWidth &&
                y >= viewY && y <= viewY + view.height)
        }

        @JvmStatic
        fun getColumnCount(activity: PedalBoardActivity): Int {
            return mapOf(
                Pair("com.example.studio.realguitar", 7),
                Pair("com.example.studio.realbass", 7),
                Pair("com.example.studio.funkbrasil", 4),
                Pair("com.example.studio.electropads", 4),
                Pair("com.example.studio.realdrum", 4),
            )[activity.packageName] ?: 4
        }
    }

    private lateinit var toolbar: Toolbar
    private var started = false
    /**
     * Filled in onCreate and read later by the reset menu action, which would throw if it ran
     * before onCreate.
     */
    private lateinit var pedals : List<PedalData>

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.pedal_board_activity)

        if (AppSettings.instance == null) {
            AppSettings.instance = AppSettings(this, 18)
        }
        // effects is keyed by EffectType, and having an entry is what makes a pedal start on.
        val effects = AppSettings.instance!!.effects
        // The findViewById calls need the content view set above.
        pedals = listOf(
            PedalData(
                R.id.equalizer,
                "Equalizer",
                Pedal.THREE_EQ,
                findViewById(R.id.equalizer_image),
                R.drawable.off_equalizer,
                R.drawable.on_equalizer,
                effects.containsKey(Pedal.THREE_EQ.effectType)
            ),
            PedalData(
                R.id.reverb,
                "Reverb",
                Pedal.REVERB,
                findViewById(R.id.reverb_image),
                R.drawable.off_reverb,
                R.drawable.on_reverb,
                effects.containsKey(Pedal.REVERB.effectType)
            ),
            PedalData(
                R.id.delay,
                "Delay",
                Pedal.DELAY,
                findViewById(R.id.delay_image),
                R.drawable.off_delay,
                R.drawable.on_delay,
                effects.containsKey(Pedal.DELAY.effectType)
            ),
            PedalData(
                R.id.tremolo,
                "Tremolo",
                Pedal.TREMOLO,
                findViewById(R.id.tremolo_image),
                R.drawable.off_tremolo,
                R.drawable.on_tremolo,
                effects.containsKey(Pedal.TREMOLO.effectType)
            ),
            PedalData(
                R.id.flanger,
                "Flanger",
                Pedal.FLANGER,
                findViewById(R.id.flanger_image),
                R.drawable.off_flanger,
                R.drawable.on_flanger,
                effects.containsKey(Pedal.FLANGER.effectType)
            ),
            PedalData(
                R.id.chorus,
                "Chorus",
                Pedal.CHORUS,
                findViewById(R.id.chorus_image),
                R.drawable.off_chorus,
                R.drawable.on_chorus,
                effects.containsKey(Pedal.CHORUS.effectType)
            ),
            PedalData(
                R.id.distortion,
                "Distortion",
                Pedal.DISTORTION,
                findViewById(R.id.distortion_image),
                R.drawable.off_distortion,
                R.drawable.on_distortion,
                effects.containsKey(Pedal.DISTORTION.effectType)
            ),
        )

        val metrics = resources.displayMetrics
        val screenHeight = metrics.heightPixels

        val customMultiplier = getColumnCount(this)
        // Example: 4 columns gives 7/4 × 0.435 = 0.761, clamped to 0.6. 7 columns gives 0.435,
        // which is inside the range and kept. The else branch handles counts above 7.
        val multiplier = if (customMultiplier <= 7) {
            ((7f / customMultiplier) * 0.435f).coerceIn(0.3f, 0.6f)
        } else {
            ((customMultiplier.toFloat() / 7) * 0.435f).coerceIn(0.3f, 0.6f)
        }

        // Example: a 1080-pixel screen height with 0.6 gives 648 pixels. Only the height is
        // changed; the widths keep their layout values.
        val imageSize = (screenHeight * multiplier).toInt()

        for (pedal in pedals) {
            val params = pedal.imageView.layoutParams
            params.height = imageSize
            pedal.imageView.layoutParams = params
        }

        // The column count divided by 6. Example: 4 gives 0.667 and 7 gives 1.167.
        val customMultiplier2 = getColumnCount(this).toFloat() / 6
        // Example: 4 columns gives 0.667 × 1.25 = 0.833. 7 columns falls to the else branch and
        // gives 1.05 on small and normal screens or 1.167 on large ones.
        val pedalSize = customMultiplier2 * when (getColumnCount(this)) {
            1 -> 5.0f
            2 -> 2.5f
            3 -> 1.7f
            4 -> 1.25f
            5 -> 1.1f
            6 -> 1.0f
            else -> {
                val screenLayout = resources.configuration.screenLayout
                val screenSize = screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
                // Screen size classes below LARGE get 0.9, and LARGE and above get 1.0.
                if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    // Telas pequenas
                    0.9f
                } else {
                    // Telas maiores
                    1.0f
                }
            }
        }

        val layout = findViewById<ConstraintLayout>(R.id.main_layout)
        // The layout listener is given the column-based factor, not pedalSize.
        layout.viewTreeObserver.addOnGlobalLayoutListener(PedalLayoutListener(
            layout, customMultiplier2
        ))

        // Itera sobre todos os pedais
        for (view in pedals) {
            // Only membership in this list is tested below. Any unlisted package gets the
            // four-pedal default.
            val desiredOrder = mapOf(
                "com.example.studio.realguitar" to listOf(Pedal.THREE_EQ, Pedal.REVERB, Pedal.DELAY, Pedal.TREMOLO, Pedal.FLANGER, Pedal.CHORUS, Pedal.DISTORTION),
                "com.example.studio.realbass" to listOf(Pedal.THREE_EQ, Pedal.REVERB, Pedal.DELAY, Pedal.TREMOLO, Pedal.FLANGER, Pedal.CHORUS, Pedal.DISTORTION),
                "com.example.studio.funkbrasil" to listOf(Pedal.THREE_EQ, Pedal.REVERB, Pedal.DELAY, Pedal.FLANGER),
                "com.example.studio.electropads" to listOf(Pedal.THREE_EQ, Pedal.REVERB, Pedal.DELAY, Pedal.FLANGER),
                "com.example.studio.realdrum" to listOf(Pedal.THREE_EQ, Pedal.REVERB, Pedal.DELAY, Pedal.FLANGER),
            )[packageName]
                ?: listOf(Pedal.THREE_EQ, Pedal.REVERB, Pedal.DELAY, Pedal.FLANGER) // Default order

            val pedal = view.pedal
            val imageView = view.imageView

            // A pedal missing from the list has its whole container, found by its id, hidden
            // instead of framed.
            if (desiredOrder.contains(pedal)) {
                val borderWidth = 8
                val paddingTop = 26
                val paddingLeftRight = 15
                val paddingBottom = 0

                // Border and padding are given in dp and passed through ProviderFactory.dpToPx
                // with the image's resources.
                val positionalState = PedalFrameView(
                    pedalSize,
                    ProviderFactory.dpToPx(imageView.resources, paddingTop),
                    ProviderFactory.dpToPx(imageView.resources, paddingLeftRight),
                    ShapeType.RECTANGLE, ProviderFactory(13),
                    ProviderFactory.dpToPx(imageView.resources, borderWidth), ProviderFactory.dpToPx(imageView.resources, paddingBottom),
                    ContextCompat.getColor(imageView.context, android.R.color.black), imageView.context
                )

                val parent = imageView.parent as ViewGroup

                // The index is read before removal so the frame can go back into the same slot.
                val index = parent.indexOfChild(imageView)
                // A view can have only one parent, so the image must leave its parent before the
                // frame can take it.
                parent.removeView(imageView)

                // The frame takes over the image's layout params, and with them its size and
                // constraints in the parent.
                positionalState.layoutParams = imageView.layoutParams

                positionalState.addView(imageView)

                parent.addView(positionalState, index)

                // The first image shown matches the isOn value set from the saved effects.
                imageView.setImageResource(if (view.isOn) view.onImageResId else view.offImageResId)

                // The touch listener gets this activity, the pedal's data and the computed
                // pedalSize.
                imageView.setOnTouchListener(PedalTouchListener(
                    this,
                    view, pedalSize
                ))
            } else {
                // Esconde o pedal se ele não estiver na ordem desejada
                findViewById<ConstraintLayout>(view.id).visibility = View.GONE
            }
        }
    }


    @SuppressLint("ResourceType")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu is trimmed of the import, pedal and mixer items.
        menuInflater.inflate(R.menu.menu_kits, menu)
        menu.removeItem(R.id.menuImport)
        menu.removeItem(R.id.menuPedal)
        menu.removeItem(R.id.menuMixer)
        // When ads are removed, the remove-ads item shows a reset icon instead.
        if (AppSettings.get(this@PedalBoardActivity).isAdsRemoved) {
            menu.findItem(R.id.menuRemoveAds).setIcon(R.drawable.ic_reset)
        }
        return true
    }

    @SuppressLint("StringFormatInvalid")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
            // Only the item whose order is 300 is handled. Every item returns true, handled or
            // not.
            if (item.order == 300) {
                if (AppSettings.get(this@PedalBoardActivity).isAdsRemoved) {
                    if (AppSettings.instance == null) {
                        AppSettings.instance = AppSettings(this, 18)
                    }
                    // The reset clears the effects in AppSettings and the stored parameter set. It
                    // also turns off BPM sync and shows every pedal as off.
                    AppSettings.instance!!.clearEffects()
                    if (AppSettings.instance == null) {
                        AppSettings.instance = AppSettings(this, 18)
                    }
                    val mPrefs = AppSettings.instance!!.context.getSharedPreferences("SoundEffectsParameters", Context.MODE_PRIVATE)
                    mPrefs.edit().remove("SoundEffectsParameters").apply()
                    AppSettings.get(this@PedalBoardActivity).setBpmSync(false)
                    for (v in pedals) {
                        v.isOn = false
                        v.imageView.setImageResource(v.offImageResId)
                    }
                } else {
                    // Without ads removed, the item finishes the screen and returns result code
                    // 1005 to the caller.
                    setResult(1005)
                    finish()
                }
            }
        return true
    }

    override fun onStart() {
        // The toolbar and inset setup runs once per instance. The premium badge check below runs
        // on every start, so a change to isAdsRemoved shows when the screen comes back.
        if (!started) {
            started = true

            // Configura a toolbar
            toolbar = findViewById<Toolbar>(R.id.toolbar)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // The navigation click goes to ClickDispatcher with index 1.
            toolbar.setNavigationOnClickListener(ClickDispatcher(this, 1))

            val padding = AppSettings.get(this).sideInset
            if (padding > ZERO) {
                try {
                    toolbar.setPadding(padding, ZERO, padding, ZERO)
                } catch (ignored: Exception) {
                }
            }
        }

        // The badge is only ever hidden here, never shown again.
        if (AppSettings.get(this@PedalBoardActivity).isAdsRemoved) {
            findViewById<ImageView>(R.id.premiumVersion).visibility = View.GONE
        }

        super.onStart()
    }

    /**
     * Acts on view.isOn as it stands, so the caller must set the new state first. Turning a pedal
     * on adds or restores its effect and saves the pedal state. Turning it off only removes the
     * effect from AppSettings.
     */
    fun onPedalToggled(view: PedalData) {
        if (view.isOn) {
            val effectType: EffectType = view.pedal.effectType
            if (AppSettings.instance == null) {
                AppSettings.instance = AppSettings(this, 18)
            }
            // An effect already held for this type leads to the restore of saved parameters.
            // Otherwise the pedal's stored data is loaded from PedalRepository and saved back.
            if (AppSettings.instance!!.getEffect(effectType) != null) {
                if (AppSettings.instance == null) {
                    AppSettings.instance = AppSettings(this, 18)
                }
                val settings = AppSettings.instance!!
                // Each entry in the set reads "<effect
                // id>:<index>:<value>,<index>:<value>,...,isActive:<bool>". The prefix test
                // includes the colon, so id 1 does not match an entry for id 10.
                val savedEffects = settings.context
                    .getSharedPreferences("SoundEffectsParameters", Context.MODE_PRIVATE)
                    .getStringSet("SoundEffectsParameters", null)
                if (savedEffects != null) {
                    // Restaura os parâmetros salvos de um efeito que não está ativo
                    val saved = savedEffects.firstOrNull { it!!.startsWith("${effectType.id}:") }
                    // Only a saved entry not marked active is restored.
                    if (saved != null && !saved.contains("isActive:true")) {
                        // Example: "3:0:0.5,1:0.25,isActive:false" loses everything up to the
                        // first colon and the isActive piece, leaving {"0": 0.5, "1": 0.25}. If an
                        // index repeats, its later value wins.
                        val values = saved.substringAfter(":").split(",")
                            .filter { !it.startsWith("isActive") }
                            .associate {
                                // A piece with no colon, or a value that is not a number, throws
                                // here, and nothing in this method catches it.
                                val parts = it.split(":")
                                parts[0] to parts[1].toFloat()
                            }
                        // A LinkedHashMap keeps the parsed order, so the key list passed on
                        // matches the map's order.
                        val parameters = LinkedHashMap<ParameterInfo, Float>()
                        for ((key, value) in values) {
                            // Keys that are not integers, and indexes that
                            // AppSettings.getParameter does not know, are skipped.
                            val index = key.toIntOrNull()
                            if (index != null) {
                                val parameter = AppSettings.getParameter(effectType, index)
                                if (parameter != null) {
                                    parameters[parameter] = value
                                }
                            }
                        }
                        // The rebuilt state replaces the stored effect for this type and is then
                        // applied and saved.
                        val state = DspSettings(effectType, parameters.keys.toList(), parameters)
                        settings.effects[effectType] = state
                        settings.applyEffect(state, true)
                        settings.saveEffects()
                    }
                }
            } else {
                val pedal = PedalRepository.getPedal(this, view.pedal)
                PedalRepository.savePedal(this, view.pedal, pedal)
            }
            // The state is saved on an IO coroutine in a new scope that nothing here cancels. This
            // happens only when turning a pedal on.
            CoroutineScope(Dispatchers.IO).launch {
                PedalRepository.savePedalState(this@PedalBoardActivity, view)
            }
        } else {
            val effectType: EffectType = view.pedal.effectType
            if (AppSettings.instance == null) {
                AppSettings.instance = AppSettings(this, 18)
            }
            // Turning a pedal off does not touch the saved parameter set or the stored pedal
            // state.
            AppSettings.instance!!.removeEffect(effectType)
        }
    }
}
