package ralvaria.com.kolbaudiolib.core

import android.app.Activity
import android.content.res.AssetManager
import audio.SoundQueue
import lambdas.LambdaGroup
import java.lang.ref.WeakReference

class OboeAudioCore(activity: Activity) {

    /**
     * Held weakly so the core does not keep the activity alive; once it is collected, initialize
     * does nothing.
     */
    private val activityRef = WeakReference(activity)
    val soundQueue = SoundQueue()

    val lazyStream = lazy(LambdaGroup(13))

    fun initialize(path: String) {
        activityRef.get()?.let {
            val packagePath = it.packageResourcePath
            val assets = it.assets
            // Fixed settings: 48000 Hz sample rate, 512-frame buffer, effect processor 3 and
            // non-exclusive stream mode.
            initAudioCore(packagePath, path, 48000, 512, 3, assets, false)
        }
    }

    private external fun initAudioCore(
        packagePath: String,
        dataPath: String,
        samplingRate: Int,
        bufferSize: Int,
        effectProcessor: Int,
        assets: AssetManager,
        isExclusive: Boolean
    )

    /**
     * These wrappers act on native state shared by the process, not on one instance, so they need
     * no OboeAudioCore.
     */
    companion object {

        @JvmStatic
        private external fun pauseTheAudioThread()
        fun pauseAudio() {
            pauseTheAudioThread()
        }

        @JvmStatic
        private external fun resumeTheAudioThread()
        fun resumeAudio() {
            resumeTheAudioThread()
        }

        @JvmStatic
        private external fun resetTheAudioStream()
        fun resetAudioStream() {
            resetTheAudioStream()
        }

        @JvmStatic
        private external fun setEffectState(type: Int, enable: Boolean)

        fun updateEffectState(type: Int, enable: Boolean) {
            setEffectState(type, enable)
        }

        @JvmStatic
        private external fun setEffectParams(type: Int, params: Float)

        fun updateEffectParams(type: Int, params: Float) {
            setEffectParams(type, params)
        }

        @JvmStatic
        private external fun removeAllEffects()

        fun removeEffects() {
            removeAllEffects()
        }

        @JvmStatic
        private external fun releaseAllSounds()

        fun releaseSounds() {
            releaseAllSounds()
        }

    }
}
