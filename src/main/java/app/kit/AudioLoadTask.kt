/*
 * Prepares the shared audio engine off the main thread, then builds the pad grid once that work
 * returns. doInBackground creates the OboeAudioCore only while the static MainActivity.audioCore
 * is still null. In that case it also loads the native library, registers a MIDI device watcher
 * when the device supports MIDI, and then scans for devices. It then ensures the AppSettings
 * singleton exists, restores the saved current kit and sets audioReady. onPostExecute runs on the
 * UI thread: it sizes the pad layout from the background view and wires the pad controller's
 * listener.
 */
package app.kit

import android.content.Context
import android.content.SharedPreferences
import android.media.midi.MidiManager
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import com.google.ads.mediation.applovin.c_2
import storage.KitManager
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import midi.MidiDeviceWatcher
import app.pads.ui.ActivityTask
import app.pads.ui.AppSettings
import ui.ActivityUiTask
import java.lang.ref.WeakReference

class AudioLoadTask(a: MainActivity) : AsyncTask<Void, Void, Void?>() {
  val activity: MainActivity
  
  init {
    activity = a
  }

  override fun onPreExecute() {}

  override fun doInBackground(vararg params: Void): Void? {
    val act: MainActivity = activity

    // The core is kept in a static field, so a later run of this task reuses it and skips native
    // loading and MIDI registration.
    if (MainActivity.audioCore == null) {
      val audioCore = OboeAudioCore(act)
      MainActivity.audioCore = audioCore
      val appName = act.getString(R.string.app_name)
      Log.d("padmaker_audio_lib", "Using OboeAudioCore")
      try {
        val context = audioCore.contextRef.get() as Context?
        val loader = AppSettings(24)
        if (context == null) {
          throw IllegalArgumentException("Given context is null")
        }
        AppSettings.log("Beginning load of %s...", "audio-core")
        loader.loadLibrary(context, "audio-core")
        audioCore.prepare(appName)
      } catch (e: UnsatisfiedLinkError) {
        System.loadLibrary("audio-core")
        audioCore.prepare(appName)
      }

      val deviceCallback = MidiDeviceWatcher(WeakReference(act))
      val contextRef = deviceCallback.contextRef
      // On devices without the MIDI system feature, registration is skipped. Callbacks arrive on
      // the main looper, and the contains check keeps the activity from being listed twice.
      if ((contextRef.get() as Context).packageManager.hasSystemFeature("android.software.midi")) {
        val midiManager = (contextRef.get() as Context).getSystemService("midi") as MidiManager
        deviceCallback.midiManager = midiManager
        midiManager.registerDeviceCallback(deviceCallback, Handler(Looper.getMainLooper()))
        val listeners = deviceCallback.listeners
        if (!listeners.contains(act)) {
          listeners.add(act)
        }
        deviceCallback.scanDevices()
      }
    }

    if (AppSettings.instance == null) {
      AppSettings.instance = AppSettings(act, 18)
    }

    act.appSettings = AppSettings.instance!!

    c_2.c().h(act, act, true)

    val manager = c_2.c()
    // Reads the stored current-kit id and falls back to the fixed default when none has been saved
    // yet.
    val preferences = KitManager.getInstance(act).preferences as SharedPreferences
    manager.g(
      preferences.getInt("br.com.padmaker.funkbrasil.currentkit", 1851871617),
      act
    )

    act.audioReady = true

    // Posts kind 0 of DispatchRunnable to the UI thread, which creates the song player only if
    // SongPlayer has none yet.
    act.runOnUiThread(DispatchRunnable(this, 0))

    act.onAudioReady()
    return null
  }

  override fun onPostExecute(result: Void?) {
    try {
      // The pad area takes the background view's current width and height; any exception while
      // building it is swallowed, so the listener wiring below still runs.
      val view = activity.findViewById<LinearLayout>(R.id.background)
      activity.padLayout = PadLayout(
        view.width.toFloat(),
        view.height.toFloat(),
        activity.kit.pads,
        activity.padConfig,
        activity,
        activity,
        activity.padController
      )
      activity.updatePads(false)
    } catch (e: Exception) {
    }

    activity.runWhenReady(
      ActivityTask(activity, 6)
    )
    activity.padController.listener = activity.padListener

    activity.runOnUiThread(ActivityUiTask(activity, 6))
  }
}
