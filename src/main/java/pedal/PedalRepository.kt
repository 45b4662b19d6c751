// Missing class of the pedal board, written from its callers (PedalBoardActivity.onPedalToggled, PedalValues).
package pedal

import android.content.Context
import app.pads.ui.AppSettings
import app.pedals.model.Pedal
import app.pedals.model.PedalData
import audio.dsp.DspSettings

/** A pedal's effect in the effects store (AppSettings(context, 18)). */
object PedalRepository {

    /**
     * The pedal's current effect: the active one, else its saved values, else its parameters'
     * defaults.
     */
    @JvmStatic
    fun getPedal(context: Context, pedal: Pedal): DspSettings =
        AppSettings.effectsStore(context).getEffect(pedal.effect)
            ?: DspSettings(pedal.effect, pedal.effect.parameters, LinkedHashMap())

    /** Makes [state] the pedal's active effect and turns it on in the engine. */
    @JvmStatic
    fun savePedal(context: Context, pedal: Pedal, state: DspSettings) {
        val store = AppSettings.effectsStore(context)
        // The map is keyed by the effect, so this replaces any earlier state for the same effect,
        // and pedals sharing an effect share one entry.
        store.effects[pedal.effect] = state
        // Applies the new state at once; keeping it for the next start is left to savePedalState.
        store.applyEffect(state, true)
    }

    /** Saves which effects are on, with their values, so the board comes back as it was. */
    @JvmStatic
    fun savePedalState(context: Context, pedal: PedalData) {
        // Persists the whole effects store in one call, not only this pedal's entry.
        AppSettings.effectsStore(context).saveEffects()
    }
}
