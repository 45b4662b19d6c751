// Missing name used by app.engine.EngineActivity: the engine's effect parameters, which are app.pedals.model.ParameterInfo.
package app.dsp

typealias DspParameter = app.pedals.model.ParameterInfo
