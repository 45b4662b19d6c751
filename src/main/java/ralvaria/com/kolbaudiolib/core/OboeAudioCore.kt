package ralvaria.com.kolbaudiolib.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import audio.SoundQueue
import lambdas.LambdaGroup
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class OboeAudioCore(activity: Activity) {

    /**
     * Held weakly so the core does not keep the activity alive; once it is collected, initialize
     * does nothing.
     */
    val activityRef = WeakReference(activity)
    val soundQueue = SoundQueue()

    val lazyStream = lazy(LambdaGroup(13))

    /** The context the library loader and the caller read back; the same activity, held weakly. */
    @JvmField
    val contextRef: WeakReference<Context> = WeakReference(activity)

    /** Holds the core once the native engine is up; null before prepare (no recording then). */
    @JvmField
    val engineHolder = AtomicReference<OboeAudioCore?>(null)

    /** Registered for HEADSET_PLUG while the pad screen is in front: a new route needs a new stream. */
    @JvmField
    val headsetReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_HEADSET_PLUG) resetAudioStream()
        }
    }

    /** The name callers use for initialize; marks the engine as up once the native init ran. */
    fun prepare(path: String) {
        initialize(path)
        if (activityRef.get() != null) engineHolder.set(this)
    }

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

        /**
         * Called by the pad screen when it goes to the background and comes back: the engine opens
         * a new output stream, which also restarts an audio thread that pauseAudio stopped.
         */
        @JvmStatic
        fun reconfigure() {
            resetTheAudioStream()
        }

    }
}
