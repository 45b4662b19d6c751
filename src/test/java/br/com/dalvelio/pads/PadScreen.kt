/*
 * A test helper that clears the app's static state, launches the real launcher activity under
 * Robolectric, and pumps the main looper in 50 ms frames until the pad grid is bound. Tests call
 * reset first, then start, then runUntil or idle to let app time pass, and touch to send engine
 * touch events at an entity's scene position. A timeout reports a snapshot of audio, layout, kit,
 * scene and AsyncTask threads.
 */
package br.com.dalvelio.pads

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.os.Looper
import app.kit.PadCell
import app.sound.loader.PadSoundManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the app's launcher activity as Android does and runs it until its pads are bound. */
object PadScreen {

    /** The app's singletons outlive Robolectric's per-test application: start each test afresh. */
    fun reset() {
        // Background work of the previous test (kit loading) ends first.
        val end = System.currentTimeMillis() + 10_000
        // Waits up to 10 s of wall time while AsyncTask threads are still running, so they don't
        // write into singletons that are about to be cleared. Blocked or waiting threads don't
        // hold this loop up.
        while (System.currentTimeMillis() < end &&
            Thread.getAllStackTraces().keys.any { it.name.startsWith("AsyncTask") && it.state == Thread.State.RUNNABLE }) {
            Thread.sleep(20)
        }
        for ((type, field) in listOf("br.com.dalvelio.pads.kits.KitsManager" to "instance", "storage.KitManager" to "instance")) {
            // Reflection nulls the private instance fields of both kit managers, so the next test
            // doesn't get the previous test's managers.
            Class.forName(type).getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        app.pads.ui.AppSettings.settings = null
        PadSoundManager.currentKit = null
        PadCell.editMode = false
        PadCell.currentMode = 0
        adState.BannerState.view = null
        adState.BannerState.isLoaded = false
        adState.InterstitialState.reset()
        com.bumptech.glide.c_2.reset()
        com.google.android.gms.ads.AdStandIn.reset()
        billingclient.BillingClientApi.resetForTest()
        MainActivity.audioCore = null
        app.records.RecordingManager.instance = null
        app.records.SongPlayer.instance = null
        ralvaria.com.kolbaudiolib.AudioCoreProbe.ensureLoaded()
        ralvaria.com.kolbaudiolib.AudioCoreProbe.reset()
    }

    /**
     * The launcher as the manifest names it, started with the launch intent (plus [extras]), by a
     * user who let it read the phone's songs before.
     */
    fun start(extras: Intent.() -> Unit = {}): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted up front, so the launch runs as it would for a user who
        // granted it before.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO)
        // The launcher is found through the manifest's launch intent rather than by naming
        // MainActivity. The !! fails at once if the app declares no launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<MainActivity>
        // setup runs create, start, postCreate, resume and visible in order.
        val controller = Robolectric.buildActivity(type, launch).setup()
        // Gives the window focus by hand, as a real launch would.
        controller.windowFocusChanged(true)
        runUntil(controller.get()) { padsBound(it) }
        return controller
    }

    fun padsBound(main: MainActivity): Boolean {
        val kit = PadSoundManager.currentKit ?: return false
        val layout = main.padLayout ?: return false
        // Ready means all of these hold: a current kit, a pad layout, every cell bound to a
        // sample, every kit pad with a player, and the kit name text already in the scene.
        return layout.pads.all { (it as PadCell).kit != null } && kit.pads.all { it.player != null } &&
            main.scene.indexOf(layout.kitNameText) >= 0
    }

    /**
     * Runs the main looper, drawing a frame every 50 ms of app time as a display would (view
     * animations such as the splash fade advance only when drawn), and lets background work go on,
     * until [done] (for at most 20 s).
     */
    fun <A : Activity> runUntil(activity: A, done: (A) -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // done is checked before the first frame, so a screen that is already ready returns at
        // once.
        while (!done(activity)) {
            // check throws IllegalStateException with the state snapshot after 20 s of wall time.
            check(System.currentTimeMillis() < end) { "the pad screen did not get ready: ${state(activity)}" }
            frame(activity)
            // The short sleep gives background threads real time, because idling the looper only
            // moves the main thread's clock forward.
            Thread.sleep(10)
        }
    }

    private fun state(activity: Activity): String {
        val main = activity as? MainActivity ?: return activity.toString()
        val kit = PadSoundManager.currentKit
        // Lists each AsyncTask thread with its state and its top six stack frames, joined by " <
        // ", to show where loading is stuck.
        val threads = Thread.getAllStackTraces().filterKeys { it.name.startsWith("AsyncTask") }
            .map { (t, st) -> t.name + " " + t.state + " " + st.take(6).joinToString(" < ") }
        return "audio ${main.audioReady}, layout ${main.padLayout}, kit ${kit?.id}, players ${kit?.pads?.count { it.player != null }}, " +
            "scene ${main.engine.scene}, $threads"
    }

    /** Lets [millis] of app time pass on the screen. */
    fun idle(activity: Activity, millis: Long) {
        // Only whole 50 ms frames run: 1000 ms gives 20 frames, and anything under 50 ms gives
        // none.
        repeat((millis / 50).toInt()) { frame(activity) }
    }

    private fun frame(activity: Activity) {
        // Moves Robolectric's paused main-looper clock forward by 50 ms and runs whatever falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        animate(activity.window.decorView)
    }

    /** A frame of each running view animation at the current time, as a display's draw gives it. */
    private fun animate(view: View) {
        // Nothing draws the views here, so calling getTransformation at the current animation time
        // is what moves a view animation forward. Animations that have ended are skipped.
        view.animation?.let { if (!it.hasEnded()) it.getTransformation(AnimationUtils.currentAnimationTimeMillis(), Transformation()) }
        // Walks the whole view tree depth first, so the animations of nested views move forward
        // too.
        if (view is ViewGroup) for (i in 0 until view.childCount) animate(view.getChildAt(i))
    }

    /** A touch on the engine's scene at a point of an entity. */
    fun touch(main: MainActivity, entity: vg.Shape, action: Int, dx: Float = 2f, dy: Float = 2f): Boolean =
        main.scene.onSceneTouchEvent(ch.b_2(action, sceneX(entity) + dx, sceneY(entity) + dy))

    /**
     * The scene position is the sum of l along the parent chain. For example, l 10 inside a parent
     * at l 100 gives 110, and touch's default offset of 2 then lands just inside the entity.
     */
    private fun sceneX(e: tg.a_2): Float = e.l + (e.parent?.let { sceneX(it) } ?: 0f)
    /**
     * The same sum over m gives the vertical position.
     */
    private fun sceneY(e: tg.a_2): Float = e.m + (e.parent?.let { sceneY(it) } ?: 0f)
}
