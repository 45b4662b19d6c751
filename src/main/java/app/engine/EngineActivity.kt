/*
 * Base activity that sets up the app and the game engine, then starts and stops rendering as the
 * activity is resumed, paused or changes window focus. onCreate points app-wide static holders at
 * the MainActivity and builds render options from the real display size. It then creates the
 * GameEngine, applies the window, audio and orientation settings, and installs the engine as the
 * surface view's renderer. Rendering runs only while the activity is resumed and its window has
 * focus, and the paused flag prevents starting or stopping twice. startRendering queues textures,
 * font glyphs and buffers to be loaded again before it resumes the surface and starts the engine;
 * stopRendering releases the wake lock, stops the engine and ends the render thread.
 */
package app.engine

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.z0_2
import androidx.recyclerview.widget.q0_2
import app.base.BaseActivity
import app.buffers.BufferRegistry
import app.pedals.model.ParameterInfo
import app.flags.StartupFlags
import app.game.GameEngine
import app.input.TouchController
import app.intent.ActivityLauncher
import app.options.RenderOptions
import app.pads.ui.AppSettings
import app.pads.ui.PadsBaseActivity
import app.prefs.PreferencesHolder
import app.scene.GameScene
import app.screen.ScreenBounds
import app.session.SessionHolder
import app.support.ActivityRegistry
import app.kit.ActivityResultHandler
import app.textures.TextureResource
import app.util.EnumIndex
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import com.ralvaria.kolb_general.pedals.PedalEditorActivity
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException
import org.anddev.andengine.opengl.view.RenderSurfaceView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashSet

abstract class EngineActivity : BaseActivity() {

	/**
	 * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
	 */
	lateinit var engine: GameEngine
	var surfaceView: RenderSurfaceView? = null
	var wakeLock: PowerManager.WakeLock? = null

	/**
	 * windowFocused and paused together decide when rendering starts; initialized limits the scene
	 * setup in startRendering to the first call.
	 */
	var windowFocused = false
	var paused = false
	var initialized = false

	/** Zet [runnable] in de wachtrij van de engine */
	fun runOnUpdateThread(runnable: Runnable) {
		// Holds the queue's monitor while adding, so the add is serialized with any other code
		// that locks the same queue.
		val queue = engine!!.updateQueue
		synchronized(queue) {
			queue.runnables.add(runnable)
		}
	}

	override fun onCreate(pSavedInstanceState: Bundle?) {
		super.onCreate(pSavedInstanceState)

		// Starting out paused lets the first onResume with focus, or the first focus gain, call
		// startRendering.
		paused = true

		// onCreate requires the concrete activity to be a MainActivity, and so a PadsBaseActivity;
		// otherwise these casts throw ClassCastException.
		val padsActivity = this as PadsBaseActivity
		val settings = AppSettings.getInstance(padsActivity)
		// Runs once per install: it records that the check was done and, below API 29, also stores
		// the liteversion flag under the same key prefix.
		if (!(settings.preferences as SharedPreferences).getBoolean((settings.keyPrefix as String) + ".liteversionchecked", false)) {
			val checkedSettings = AppSettings.getInstance(padsActivity)
			(checkedSettings.preferences as SharedPreferences).edit().putBoolean((checkedSettings.keyPrefix as String) + ".liteversionchecked", true).apply()
			if (Build.VERSION.SDK_INT < 29) {
				val liteSettings = AppSettings.getInstance(padsActivity)
				(liteSettings.preferences as SharedPreferences).edit().putBoolean((liteSettings.keyPrefix as String) + ".liteversion", true).apply()
			}
		}
		val liteSettings = AppSettings.getInstance(padsActivity)
		(liteSettings.preferences as SharedPreferences).getBoolean((liteSettings.keyPrefix as String) + ".liteversion", false)

		val activity = padsActivity as MainActivity
		activity.created = true
		SessionHolder.activityRef = WeakReference(activity)
		ActivityRegistry.activity = activity
		PedalEditorActivity.mainActivity = activity
		StartupFlags.initialized = true
		AppSettings.currentActivity = activity
		ParameterInfo.DSP_ECHO_DELAY.value = 80f
		val preferences = AppSettings.getInstance(padsActivity)
		PreferencesHolder.activity = padsActivity
		PreferencesHolder.preferences = preferences

		activity.registerLaunchers()
		// Three launchers are registered, each with its own handler index: 0, 1 and 2.
		activity.firstSupportLauncher = activity.s(z0_2(3), ActivityResultHandler(activity, 0)) as ActivityLauncher
		activity.secondSupportLauncher = activity.s(z0_2(3), ActivityResultHandler(activity, 1)) as ActivityLauncher
		activity.thirdSupportLauncher = activity.s(z0_2(3), ActivityResultHandler(activity, 2)) as ActivityLauncher

		padsActivity.displayMetrics = DisplayMetrics()
		padsActivity.windowManager.defaultDisplay.getRealMetrics(padsActivity.displayMetrics)
		val metrics = padsActivity.displayMetrics
		val widthPixels = metrics.widthPixels
		val heightPixels = metrics.heightPixels
		// The larger dimension always goes first; for example, real metrics of 1080×2400 give
		// ScreenBounds(2400, 1080).
		if (widthPixels > heightPixels) {
			padsActivity.screenBounds = ScreenBounds(widthPixels, heightPixels)
		} else {
			padsActivity.screenBounds = ScreenBounds(heightPixels, widthPixels)
		}
		padsActivity.restartNeeded = AppSettings.getInstance(padsActivity).isAutoRotate()
		val orientation = if (AppSettings.getInstance(padsActivity).isAutoRotate()) 3 else 1
		val widthBounds = padsActivity.screenBounds
		// The extents of the bounds are rounded and stored in the resolution object's a and b
		// fields.
		val width = Math.round(widthBounds.maxX - widthBounds.minX)
		val heightBounds = padsActivity.screenBounds
		val height = Math.round(heightBounds.maxY - heightBounds.minY)
		val resolution = q0_2()
		resolution.a = width
		resolution.b = height
		val options = RenderOptions(orientation, resolution, padsActivity.screenBounds)
		options.soundEnabled = true
		options.threadPriority = -19

		val newEngine = GameEngine(options)
		val engineOptions = newEngine.options
		// If the multitouch check or its setup throws anything, including MultiTouchException when
		// the SDK level parses below 5, the engine keeps no touch controller.
		try {
			if (com.bumptech.glide.f_2.k(padsActivity)) {
				val touchController = TouchController(0)
				if (Integer.parseInt(Build.VERSION.SDK) < 5) {
					throw MultiTouchException()
				}
				newEngine.touchController = touchController
				touchController.engine = newEngine
			}
		} catch (e: Exception) {
			// Zonder multitouch verder gaan
		}
		engine = newEngine

		// Window features have to be requested before setContentView, which is called below.
		with(window) {
			addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
			clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
			requestFeature(Window.FEATURE_NO_TITLE)
		}

		if (engineOptions.soundEnabled) {
			// Routes the hardware volume keys to the music stream while this activity is in front.
			volumeControlStream = AudioManager.STREAM_MUSIC
		}

		// An ordinal of 0 gives landscape, 1 portrait and 2 sensor landscape; any other value
		// leaves the requested orientation unchanged.
		when (EnumIndex.ordinal(engineOptions.orientation)) {
			0 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			1 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			2 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
		}

		setContentView(R.layout.main)
		surfaceView = findViewById(R.id.xmllayoutRenderSurfaceView)
		surfaceView!!.setEGLConfigChooser(false)
		surfaceView!!.setRenderer(engine!!)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Interrupts the update thread. With sound enabled, the sound registry must exist;
		// otherwise this throws IllegalStateException.
		engine!!.apply {
			updateThread.interrupt()
			if (options.soundEnabled) {
				val sounds = soundRegistry
					?: throw IllegalStateException("To enable the SoundManager, check the EngineOptions!")
				// Releasing the pool also ends the registered sounds' streams.
				(sounds.soundPool as SoundPool).release()
			}
		}
	}

	override fun onPause() {
		super.onPause()
		if (!paused) stopRendering()
	}

	override fun onResume() {
		super.onResume()
		// Focus may arrive after onResume; in that case onWindowFocusChanged starts rendering
		// instead.
		if (paused && windowFocused) startRendering()
	}

	override fun onWindowFocusChanged(pHasWindowFocus: Boolean) {
		super.onWindowFocusChanged(pHasWindowFocus)
		if (pHasWindowFocus) {
			if (paused) startRendering()
			windowFocused = true
		} else {
			if (!paused) stopRendering()
			windowFocused = false
		}
	}

	/** Wordt aangeroepen wanneer de activity pauzeert of de focus verliest */
	fun stopRendering() {
		// Set first, so later pause or focus-loss events skip a second stop.
		paused = true

		// Releasing a wake lock that isn't held throws, hence the isHeld check.
		if (wakeLock != null && wakeLock!!.isHeld) wakeLock!!.release()

		val currentEngine = engine!!
		synchronized(currentEngine) {
			if (currentEngine.running) {
				currentEngine.running = false
			}
		}

		val surface = surfaceView!!
		// The pause and done flags are set under the thread's monitor, and notify wakes the thread
		// if it is waiting. join then waits up to 4000 ms. Clearing renderThread makes a repeated
		// call skip this block.
		if (surface.renderThread != null) {
			Log.e("XXX", "requestExitAndWait")
			val pausingThread = surface.renderThread!!
			synchronized(pausingThread) {
				pausingThread.paused = true
			}
			val exitingThread = surface.renderThread!!
			synchronized(exitingThread) {
				exitingThread.done = true
				(exitingThread as Object).notify()
			}
			try {
				exitingThread.join(4000L)
			} catch (e: Exception) {
				// An interrupted join sets the interrupt status back on the current thread.
				Thread.currentThread().interrupt()
			}
			surface.renderThread = null
		}
	}

	/** Wordt aangeroepen wanneer de activity hervat en de focus heeft */
	fun startRendering() {
		if (!initialized) {
			// Set before the cast below, which would point the name at AbstractMainActivity's own flag.
			initialized = true
			engine!!.scene = GameScene()
			(this as PadsBaseActivity).showInterstitialIfAvailable()
		}

		paused = false

		// A new wake lock is created on every start. It keeps the screen bright, and
		// ON_AFTER_RELEASE keeps the screen on briefly after it is released.
		wakeLock = (getSystemService(POWER_SERVICE) as PowerManager)
			.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE, "AndEngine")

		try {
			wakeLock!!.acquire()
		} catch (pSecurityException: SecurityException) {
			com.bumptech.glide.c_2.p("You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !", pSecurityException)
		}

		val currentEngine = engine!!
		val tracker = currentEngine.resourceTracker
		// Marks every managed texture as not loaded and moves loaded items into the load queue.
		// Items waiting to be unloaded are dropped from the managed set instead of being reloaded.
		synchronized(tracker) {
			val iterator = (tracker.managedItems as HashSet<*>).iterator()
			while (iterator.hasNext()) {
				(iterator.next() as TextureResource).loadedToHardware = false
			}
			(tracker.itemsToLoad as ArrayList<Any?>).addAll(tracker.loadedItems as ArrayList<*>)
			(tracker.loadedItems as ArrayList<*>).clear()
			(tracker.managedItems as HashSet<Any?>).removeAll(tracker.itemsToUnload as ArrayList<*>)
			(tracker.itemsToUnload as ArrayList<*>).clear()
		}

		val fontRegistry = currentEngine.fontRegistry
		// Queues every glyph of every font to be loaded again, walking both lists backwards while
		// holding each font's monitor.
		synchronized(fontRegistry) {
			val fonts = fontRegistry.fonts
			var index = fonts.size - 1
			while (index >= 0) {
				val font = fonts[index]
				synchronized(font) {
					val glyphsToLoad = font.glyphsToLoad
					val glyphs = font.glyphs
					for (glyphIndex in glyphs.size() - 1 downTo 0) {
						glyphsToLoad.add(glyphs.valueAt(glyphIndex))
					}
					index--
				}
			}
		}

		val bufferRegistry = currentEngine.bufferRegistry
		BufferRegistry.activeInstance = bufferRegistry
		// Only this instance is locked, while the buffer lists are accessed through BufferRegistry
		// itself. Every loaded buffer is marked unloaded and moved to the load queue.
		synchronized(bufferRegistry) {
			val loadedBuffers = BufferRegistry.loadedBuffers
			for (bufferIndex in loadedBuffers.size - 1 downTo 0) {
				loadedBuffers[bufferIndex].loadedToHardware = false
			}
			BufferRegistry.buffersToLoad.addAll(loadedBuffers)
			loadedBuffers.clear()
		}

		// Runs after the reload queues are filled, so the restarted engine sees them.
		surfaceView!!.resumeRendering()
		engine!!.start()
	}
}
