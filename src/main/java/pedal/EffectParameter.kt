// Missing name used by PedalBoardActivity: an effect parameter, which is app.pedals.model.ParameterInfo.
package pedal

typealias EffectParameter = app.pedals.model.ParameterInfo
