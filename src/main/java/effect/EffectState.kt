// Missing name used by PedalBoardActivity and the pedal classes: an effect with its parameter values, which is audio.dsp.DspSettings.
package effect

typealias EffectState = audio.dsp.DspSettings
