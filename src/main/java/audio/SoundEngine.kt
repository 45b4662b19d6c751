// Missing class of the pedal screens (called by PedalEditorButtonListener and the effects store in AppSettings): the bridge from effects to the native engine.
package audio

import android.util.Log
import app.pads.ui.AppSettings
import app.pedals.model.EffectType
import app.pedals.model.ParameterInfo
import audio.dsp.DspSettings
import ralvaria.com.kolbaudiolib.core.OboeAudioCore

/**
 * Sends effects to the native engine (OboeAudioCore): an effect is switched on or off by its
 * type, its parameters are sent one by one by parameter id. Until the engine's library is loaded
 * the calls are skipped (logged); the store sends its active effects again with [refresh].
 */
object SoundEngine {
    private const val TAG = "SoundEngine"

    /** Switches [type] on or off. */
    @JvmStatic
    fun setEffectEnabled(type: EffectType, enabled: Boolean) {
        // Only UnsatisfiedLinkError is caught, which is thrown when a native method is called
        // before its library loads; any other error reaches the caller.
        try {
            // The effect is identified by type.value, its number for the engine.
            OboeAudioCore.updateEffectState(type.value, enabled)
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "audio engine not loaded; effect ${type.name} not sent")
        }
    }

    /** Sends one parameter value. */
    @JvmStatic
    fun setParameter(parameter: ParameterInfo, value: Float) {
        try {
            OboeAudioCore.updateEffectParams(parameter.id, value)
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "audio engine not loaded; parameter ${parameter.name} not sent")
        }
    }

    /** Sends [state]'s values, then switches its effect on or off. */
    @JvmStatic
    fun apply(state: DspSettings, enabled: Boolean) {
        // Every weight is sent before the switch, so the effect is turned on or off with its
        // values already sent; enabled false still sends them.
        for ((parameter, value) in state.weights) {
            setParameter(parameter, value)
        }
        setEffectEnabled(state.dsp, enabled)
    }

    /** Switches every effect off. */
    @JvmStatic
    fun removeAll() {
        try {
            OboeAudioCore.removeEffects()
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "audio engine not loaded; effects not removed")
        }
    }

    /**
     * Brings the engine in line with the effects store: every effect off, then the active ones on
     * with their values.
     */
    @JvmStatic
    fun refresh() {
        // Everything goes off first, so an effect missing from the store stays off.
        removeAll()
        // With no AppSettings instance, the engine is left with every effect off.
        val store = AppSettings.instance ?: return
        for (state in store.effects.values) {
            // Each stored state is switched on, whatever enabled flag it was last applied with.
            apply(state, true)
        }
    }
}
