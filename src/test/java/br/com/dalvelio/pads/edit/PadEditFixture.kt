package br.com.dalvelio.pads.edit

import adState.InterstitialState
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import app.pads.ui.AppSettings
import app.sound.loader.PadSoundManager
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import com.google.ads.mediation.applovin.c_2
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import padui.KitLoadListener
import ralvaria.com.kolbaudiolib.AudioCoreProbe
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import java.lang.ref.WeakReference

/**
 * What the pad screen has done before it opens the pad editor: the audio core is up, the kits are
 * read and the bundled kit is the current one, with a player per pad.
 */
object PadEditFixture {
    const val KIT = 1851871617
    const val PAD = 3

    val app: Context get() = RuntimeEnvironment.getApplication()

    fun padScreenReady() {
        resetStatic("br.com.dalvelio.pads.kits.KitsManager", "instance")
        resetStatic("storage.KitManager", "instance")
        AppSettings.settings = null
        InterstitialState.reset()
        assertTrue("libaudio-core.so (bash build/native.sh)", AudioCoreProbe.ensureLoaded())
        AudioCoreProbe.reset()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainActivity.audioCore = OboeAudioCore(host).also { it.prepare(app.getString(R.string.app_name)) }
        PadSoundManager.contextRef = WeakReference(app)
        c_2.c().h(app, object : KitLoadListener {}, false)
        c_2.c().g(KIT, app)
    }

    /** The pad editor as the pad screen's edit mode opens it, once its sound and waveform are in. */
    fun openEditor(): PadEditActivity {
        val editor = Robolectric.buildActivity(
            PadEditActivity::class.java,
            Intent(app, PadEditActivity::class.java).putExtra("pad_pos", PAD),
        ).setup().get()
        waitFor {
            editor.findViewById<View>(R.id.fl_play).hasOnClickListeners() && editor.wavFile != null &&
                editor.findViewById<View>(R.id.loading).visibility == View.GONE
        }
        return editor
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    private fun resetStatic(className: String, field: String) {
        Class.forName(className).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
