/*
 * Drives the pad screen: it turns key events into pad playback, bank switches, edit mode and the
 * video screen, and keeps the layout's buttons, kit name and background in step with
 * PadSoundManager's current kit. A kit id from the launch intent leads through
 * loadKitFromNotification to LoadKitTask, and loadKit then binds the 30 pad cells and queues a
 * delayed refresh. Recording state drives updateTabSelection, which dims and detaches the edit,
 * video and menu buttons while recording and restores them afterwards. The shared OboeAudioCore
 * gets its headset receiver registered in onResume and unregistered in pauseAudio.
 */
package br.com.dalvelio.pads

import android.app.Activity
import android.app.ProgressDialog
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import atlas.ImageAtlas
import app.pads.ui.ActivityTask
import app.pads.ui.AppSettings
import app.pads.ui.PadsBaseActivity
import br.com.dalvelio.pads.edit.PadEditActivity
import callbacks.EditModeCallback
import com.google.ads.mediation.applovin.c_2
import com.ralvaria.kolb_general.youtube.YoutubeActivity
import metronome.Metronome
import events.AppEventListener
import guide.GuidedMode
import guide.KitsHint
import handlers.DelayedHandler
import imagesource.FileImageSource
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.sound.loader.PadSoundManager
import kits.PadSlot
import ralvaria.com.kolbaudiolib.core.OboeAudioCore
import ralvaria.com.kolbaudiolib.player.OboePlayer
import padui.BackgroundHolder
import app.kit.PadShiftAnimation
import app.kit.ScheduledCheckRunnable
import padui.KitLoadListener
import app.kit.LoadKitTask
import padui.KitRefreshCallback
import app.kit.PadCell
import app.kit.PadLayout
import app.records.RecordingManager
import app.records.SongPlayer
import regions.TextureRegions
import app.intent.ActivityLauncher
import sequences.TimedSequenceTask
import storage.KitManager
import trackers.resume.ResumeNotifier

class MainActivity : PadsBaseActivity(), KitLoadListener, AppEventListener {

    @JvmField
    var backgroundHolder: BackgroundHolder? = null
    @JvmField
    var imageLoader: ImageAtlas? = null

    /**
     * Raw "kit_id" extra from the launch intent; loadKitFromNotification parses this property, not
     * its own argument, for the lookup.
     */
    var kitId: String? = null
    @JvmField
    var progressDialog: ProgressDialog? = null
    var appSettings: AppSettings? = null
    var firstRequestCode: ActivityLauncher? = null
    var secondRequestCode: ActivityLauncher? = null
    var editRequestCode: ActivityLauncher? = null
    /**
     * Active bank, 0 or 1; handleKey adds 15 to the pad number when it is 1.
     */
    @JvmField
    var bank = 0
    /**
     * Set by toggleBank while a shift animation is pending.
     */
    @JvmField
    var bankSwitching = false
    /**
     * Data URI of the launch intent, reset on each refreshDailyLesson call.
     */
    var intentUri: Uri? = null
    /**
     * Kit name coordinates saved before the recording layout shrinks them; updateTabSelection
     * reads a zero savedPosZ as never saved.
     */
    var savedPosX = 0f
    var savedPosY = 0f
    var savedPosZ = 0f

    @Volatile var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Guards startExecutor and stopExecutor so one TimedSequenceTask is submitted per start.
     */
    @Volatile var running = false
    @JvmField var startTime: Long = 0

    companion object {
        @JvmField
        var audioCore: OboeAudioCore? = null

        @JvmStatic
        fun createPlayer(wrapper: ContextWrapper): OboePlayer? =
            if (audioCore == null) null else OboePlayer(wrapper)

        // Wraps a key-derived index into the pad range [1..bankSize] of the current kit.
        @JvmStatic
        fun wrapPadIndex(padIndex: Int): Int {
            // Example with one bank: padIndex 47 gives (−1 % 15) + 1 = 0, which wraps to 15;
            // padIndex 62 gives 14 + 1 = 15; padIndex 48 gives 1.
            val bankSize = if (PadSoundManager.currentKit!!.hasSecondBank()) 30 else 15
            val idx = (padIndex - 48) % bankSize + 1
            return if (idx <= 0) idx + bankSize else idx
        }

        @JvmStatic
        fun closeAudioCore() {
            try {
                // Without a core there is nothing to reconfigure; both Errors and Exceptions from
                // reconfigure are swallowed.
                if (audioCore == null) return
                try {
                    OboeAudioCore.reconfigure()
                } catch (ignored: Error) {
                }
            } catch (ignored: Exception) {
            }
        }
    }

    override fun refreshDailyLesson() {
        kitId = intent.getStringExtra("kit_id")
        intentUri = null
        try {
            // Reading intent data is wrapped so a failure leaves intentUri null.
            intent.data?.let { intentUri = it }
        } catch (ignored: Exception) {
        }

        Log.d("app_notification", "onLoadingScreenDone: ")
        kitId?.let { id ->
            val intId = id.toInt()
            Log.d("app_notification", "onLoadingScreenDone: $intId")
            // When no kit matches the id, a call on c_2 runs and a KitNotificationStep is posted
            // 5000 ms later.
            if (!loadKitFromNotification(intId)) {
                c_2.c().h(this, this, true)
                Handler().postDelayed(com.applovin.impl.adview.KitNotificationStep(this, intId, 4), 5000)
            }
        } ?: run {
            // With no kit id, a data URI selects ActivityTask 5; otherwise only non-premium users
            // get ActivityTask 2 with reviewFlowStarted set.
            if (intentUri != null)
                Thread(ActivityTask(this, 5)).start()
            else if (!AppSettings.getInstance(this).isPremium()) {
                reviewFlowStarted = true
                Log.e("xxx", "start flowReview")
                Thread(ActivityTask(this, 2)).start()
            }
        }
    }

    override fun updateTabSelection() {
        try {
            super.updateTabSelection()
            // While recording, edit mode is forced off and the three buttons are dimmed and
            // removed from touch areas so they ignore taps.
            if (RecordingManager.getInstance().recording) {
                PadCell.editMode = false
                applyRecordMode(false)
                padLayout!!.editButton.alpha = 0.2f
                scene.touchAreas.remove(padLayout!!.editButton)
                padLayout!!.videoButton.alpha = 0.2f
                scene.touchAreas.remove(padLayout!!.videoButton)
                padLayout!!.menuButton.alpha = 0.2f
                scene.touchAreas.remove(padLayout!!.menuButton)
                savedPosY = padLayout!!.kitNameText.y
                // The kit name's x and z are saved via also before each is multiplied by 0.2; y is
                // saved on the line above and replaced by 0.2 times the menu button's y.
                padLayout!!.kitNameText.setCoordinates(
                    padLayout!!.kitNameText.x.also { savedPosX = it } * 0.2f,
                    padLayout!!.menuButton.y * 0.2f,
                    padLayout!!.kitNameText.z.also { savedPosZ = it } * 0.2f
                )
            } else {
                padLayout!!.editButton.alpha = 1f
                // Touch areas are re-registered only when absent, so repeated calls don't register
                // a button twice.
                if (!scene.touchAreas.contains(padLayout!!.editButton)) {
                    scene.registerTouchArea(padLayout!!.editButton)
                }
                padLayout!!.videoButton.alpha = 1f
                if (!scene.touchAreas.contains(padLayout!!.videoButton)) {
                    scene.registerTouchArea(padLayout!!.videoButton)
                }
                padLayout!!.menuButton.alpha = 1f
                if (!scene.touchAreas.contains(padLayout!!.menuButton)) {
                    scene.registerTouchArea(padLayout!!.menuButton)
                }
                updatePlayButton()
                // Restores the kit name position only after a recording layout has saved it.
                if (savedPosZ != 0f) {
                    padLayout!!.kitNameText.setCoordinates(savedPosX, savedPosY, savedPosZ)
                }
            }
        } catch (ignored: Exception) {
        }
    }


    /**
     * All playback stops first, then the recording. The result is inverted: true when
     * RecordingManager.requestStop returned false. Any exception from the stop steps gives false.
     */
    override fun showInterstitial(showRating: Boolean): Boolean {
        PadSoundManager.stopAll()
        if (showRating) Log.e("XXX", "stop(cancelRecording = TRUE")
        return try {
            // requestStop runs before SongPlayer is stopped, so an exception from it skips all the
            // cleanup below.
            val result = RecordingManager.getInstance().requestStop(this, this, showRating)
            SongPlayer.getInstance().stopPlayback(this)

            // Metronome teardown has its own try blocks, so a failure there doesn't change the
            // returned value.
            try {
                try {
                    Metronome.timer?.cancel()
                    Metronome.timer?.purge()
                    Metronome.timer = null
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                Metronome.running = false
                Metronome.listener?.let { (it as MainActivity).updateTabSelection() }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Guided mode is turned off and its delegate's buttons refreshed through
            // updateTabSelection.
            if (GuidedMode.active) {
                GuidedMode.active = false
                (GuidedMode.delegate as MainActivity).updateTabSelection()
            }


            // TUTORIALS
            tutorials.firstTip?.visible = false
            tutorials.secondTip?.visible = false
            tutorials.thirdTip?.visible = false
            tutorials.fourthTip?.visible = false

            !result
        } catch (e: Exception) {
            false
        }
    }

    fun toggleBank() {
        // Calls made while a switch is in progress are ignored. Only the PadShiftAnimation queued
        // below can clear the flag.
        if (!bankSwitching) {
            bankSwitching = true
            // Captured before flipping so the animation gets the bank being left.
            val previousBank = bank
            if (bank == 0) {
                bank = 1
                padLayout!!.bankButton.setTileIndex(1)
            } else if (bank == 1) {
                bank = 0
                padLayout!!.bankButton.setTileIndex(0)
            }
            // All 30 pads are made visible before the delayed callback, which receives
            // the bank being left.
            for (i in 0..29) {
                (padLayout!!.padButtons[i] as PadCell).container.visible = true
            }
            // A 0.001 s delay runs the shift on the engine's next update pass.
            engine.registerHandler(DelayedHandler(0.001f, false, PadShiftAnimation(this, previousBank)))
        }
        // Runs even when a switch was ignored, so PadCell always ends up with the current bank
        // value.
        PadCell.currentBank = bank
    }

    fun applyRecordMode(recordMode: Boolean) {
        try {
            if (recordMode) {
                // Tile 1 is the edit button's active look, tile 0 its normal one.
                padLayout!!.editButton.setTileIndex(1)
            } else {
                padLayout!!.editButton.setTileIndex(0)
            }
            // Every pad cell's edit overlay follows the mode, not only the bound pads.
            for (i in 0 until padLayout!!.padButtons.size) {
                if (recordMode) {
                    (padLayout!!.padButtons[i] as PadCell).editOverlay.show()
                } else {
                    (padLayout!!.padButtons[i] as PadCell).editOverlay.hide()
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun toggleRecordMode() {
        // Sounds and any recording are stopped before the mode flips; showInterstitial(true)
        // passes the cancel flag to requestStop.
        PadSoundManager.stopAll()
        showInterstitial(true)

        if (PadCell.editMode) {
            PadCell.editMode = false
            applyRecordMode(false)
        } else {
            PadCell.editMode = true
            applyRecordMode(true)

            try {
                // Entering edit mode also queues an EditModeCallback 0.5 s later with handled
                // cleared.
                engine.registerHandler(DelayedHandler(0.5f, false, EditModeCallback().apply {
                    activity = this@MainActivity
                    handled = false
                }))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun handleKey(keyCode: Int, action: Int) {
        val inputAction = PadsBaseActivity.findInputAction(keyCode) ?: return
        val uniqueId = inputAction.inputActionId().uniqueId()


        // Ids 11..35 address pads by row (tens digit) and column (units digit)
        if (uniqueId in 11..35) {
            // Example: id 23 gives (2 − 1) × 5 + 3 = 8, and 23 when bank is 1.
            var trackNo = ((uniqueId / 10 - 1) * 5 + uniqueId % 10).toInt()
            if (bank == 1) trackNo += 15
            // In edit mode a key opens PadEditActivity for that pad and leaves edit mode, whatever
            // the action.
            if (PadCell.editMode) {
                val pad = PadSoundManager.currentKit?.getPad(trackNo)
                if (pad != null) {
                    val intent = Intent(this, PadEditActivity::class.java).apply {
                        putExtra("pad_pos", pad.position)
                    }
                    PadCell.editMode = false
                    launchForResult(intent, secondSupportLauncher)
                }
            } else if (action == KeyEvent.ACTION_DOWN) {
                // ACTION_DOWN passes the pad to PadSoundManager.releasePad, while ACTION_UP calls
                // release on the pad itself.
                PadSoundManager.releasePad(PadSoundManager.currentKit?.getPad(trackNo))
            } else if (action == KeyEvent.ACTION_UP) {
                PadSoundManager.currentKit?.getPad(trackNo)?.release()
            }
        } else if (action == KeyEvent.ACTION_DOWN) {
            // Ids 555 to 999 are command keys and react only on ACTION_DOWN.
            if (uniqueId == 555L) markKitsTouched()
            if (uniqueId == 666L) {
                try {
                    PadSoundManager.currentKit?.let { kit ->
                        try {
                            val trackCount = kit.getPadCount()
                            for (a in 1..trackCount) {
                                // Pads above 15 are stopped only when the kit has a second bank.
                                if (a <= 15 || kit.hasSecondBank()) {
                                    val pad = PadSoundManager.currentKit?.getPad(a)
                                    if (pad != null && pad.isPlaying()) {
                                        PadSoundManager.currentKit?.getPad(a)?.stop()
                                    }
                                }
                                if (a == trackCount) break
                            }
                        } catch (e: Exception) {
                            Log.e("xxx", e.message.toString())
                        }
                    }
                } catch (e: Exception) {
                    Log.e("xxx", e.message.toString())
                }
            }
            // The bank toggle is ignored for kits without a second bank.
            if (uniqueId == 777L && PadSoundManager.currentKit?.hasSecondBank() == true) toggleBank()
            if (uniqueId == 888L) toggleRecordMode()
            // Video button alpha 1 is how updatePlayButton marks that the kit has a video URL.
            if (uniqueId == 999L && padLayout!!.videoButton.alpha == 1f) showYoutube()
        }
    }

    fun loadBackground() {
        try {
            val kit = PadSoundManager.currentKit!!
            val path = kit.folder + File.separator + "background.jpg"

            // Storage type 0 reads the kit folder from assets; any other type reads it from the
            // file system.
            if (kit.storageType == 0) {
                // Missing background.jpg in either storage, or any exception, falls back to the
                // default background.
                val assetList = resources.assets.list(kit.folder)!!
                val assetExists = listOf(*assetList).contains("background.jpg")
                if (!assetExists) {
                    loadDefaultBackground(); return
                }
                // Kit asset paths are full, so the base path is emptied; the image sources are
                // cleared and flagged for an update before the new region loads.
                TextureRegions.setBasePath("")
                imageLoader!!.sources.clear()
                imageLoader!!.needsUpdate = true
                backgroundHolder!!.region = TextureRegions.loadFromAsset(imageLoader, this, path, 0, 0)
            } else {
                if (!File(path).exists()) {
                    loadDefaultBackground(); return
                }
                backgroundHolder!!.region = TextureRegions.loadFromSource(imageLoader, FileImageSource(File(path)), 0, 0)
            }
        } catch (ignored: Exception) {
            loadDefaultBackground()
        }
    }

    fun loadDefaultBackground() {
        // The default background lives under gfx/ in assets.
        TextureRegions.setBasePath("gfx/")
        imageLoader!!.sources.clear()
        imageLoader!!.needsUpdate = true
        backgroundHolder!!.region = TextureRegions.loadFromAsset(imageLoader, this, "background.jpg", 0, 0)
    }

    fun loadKitAsync(kitId: Int) {
        // Does nothing before the pad layout exists, and swallows errors from starting the task.
        if (padLayout != null) {
            try {
                LoadKitTask(this, this, kitId).execute()
            } catch (ignored: Exception) {
            }
        }
    }

    fun loadKitFromNotification(kitId: Int): Boolean {
        val kitToLoad = c_2.c().d(this.kitId!!.toInt())
        Log.d("app_notification", "loadKitFromNotification: $kitId")
        // Returns true when the kit is known, whether it loads now or after polling, and false
        // otherwise.
        return if (kitToLoad != null) {
            // A kit that isn't downloaded yet is polled once per second by ScheduledCheckRunnable,
            // which receives the executor so it can end the polling itself.
            if (!kitToLoad.isDownloaded) {
                val ses = Executors.newScheduledThreadPool(1)
                ses.scheduleAtFixedRate(ScheduledCheckRunnable(this, ses, kitId), 0, 1, TimeUnit.SECONDS)
            } else {
                loadKitAsync(kitToLoad.id)
            }
            true
        } else false
    }

    fun pauseAudio() {
        // onPause doesn't call super itself, so this call is the activity's only super.onPause.
        super.onPause()
        audioCore?.let {
            try {
                try {
                    (it.activityRef.get() as Activity?)?.unregisterReceiver(it.headsetReceiver)
                } catch (ignored: Exception) {
                }
                try {
                    Log.e("xxx", "Oboe prepareBackground()")
                    closeAudioCore()
                } catch (ignored: Exception) {
                }
            } catch (ignored: Exception) {
            }
        }
    }

    fun loadKit(loadBackground: Boolean) {
        try {
            // Bank button alpha 1 shows that the kit has a second bank, 0.1 that it has none.
            padLayout!!.bankButton.alpha = if (PadSoundManager.currentKit!!.hasSecondBank()) 1f else 0.1f
            updatePlayButton()

            val tracks = PadSlot.all()
            for (a in 0..29) {
                val track = tracks[a]
                // Slot numbers start at 1, pad button indexes at 0.
                val trackNo = track.number - 1
                val pad = PadSoundManager.currentKit!!.getPadForSlot(track)
                // Slots with no pad keep whatever the cell held before.
                if (pad != null) (padLayout!!.padButtons[trackNo] as PadCell).bind(pad)
            }

            // The kit name text is detached from the scene and its parent cleared before
            // setKitName.
            if (padLayout!!.kitNameText != null && scene.indexOf(padLayout!!.kitNameText) > -1) {
                val children = scene.children
                if (children != null && children.remove(padLayout!!.kitNameText)) {
                    padLayout!!.kitNameText.parent = null
                }
            }
            padLayout!!.setKitName(PadSoundManager.currentKit!!.name)

            engine.registerHandler(DelayedHandler(0.1f, false, KitRefreshCallback(this, 3)))
            // A kit always opens on bank 0, so an active bank 1 is toggled back.
            if (bank == 1) toggleBank()
            if (loadBackground) loadBackground()
        } catch (ignored: Exception) {
        }
    }

    fun markKitsTouched() {
        PadSoundManager.stopAll()
        KitsHint.enabled = false
        try {
            // The touched flag is stored and the hint hidden only while the hint button is in the
            // scene; ActivityTask 3 runs on the UI thread either way.
            if (padLayout!!.kitsHintButton != null && scene.indexOf(padLayout!!.kitsHintButton) > -1) {
                (KitManager.getInstance(this).preferences as SharedPreferences).edit()
                    .putBoolean("br.com.padmaker.funkbrasil.kitstouched", true)
                    .apply()
                padLayout!!.kitsHintButton.visible = false
                scene.touchAreas.remove(padLayout!!.kitsHintButton)
            }
            runOnUiThread(ActivityTask(this, 3))
        } catch (ignored: Exception) {
        }
    }

    fun showYoutube() {
        Log.e("xxx", "showYoutube")
        PadSoundManager.stopAll()
        val title = PadSoundManager.currentKit!!.name
        // The kit name and video URL go to YoutubeActivity as the "TITLE" and "VIDEO" extras.
        val videoUrl = PadSoundManager.currentKit!!.getVideoUrl()
        Intent(this, YoutubeActivity::class.java).apply {
            putExtra("TITLE", title); putExtra("VIDEO", videoUrl)
        }.also { launchActivity(it) }
    }

    @Synchronized
    fun startExecutor() {
        if (running) return; running = true
        // These pairs are handed to TimedSequenceTask unchanged.
        val durations: Array<IntArray> =
            arrayOf(intArrayOf(4, 0), intArrayOf(4, 2000), intArrayOf(0, 4000))
        // A shut-down executor can't take new tasks, so stopExecutor's shutdownNow requires a
        // fresh one here.
        if (executor.isShutdown || executor.isTerminated) executor =
            Executors.newSingleThreadExecutor()
        executor.submit(TimedSequenceTask(1, this, durations))
    }

    @Synchronized
    fun stopExecutor() {
        if (!running) return
        running = false
        // shutdownNow interrupts the running sequence task.
        executor.shutdownNow()
    }

    fun updatePlayButton() {
        val play = padLayout?.videoButton ?: return
        // A null kit, a null URL and an empty URL all dim the button to 0.1.
        val hasPadName = PadSoundManager.currentKit?.getVideoUrl()?.isNotEmpty() == true
        play.alpha = if (hasPadName) 1f else 0.1f
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Keys are handled here before the default handling, whose result is returned.
        this.handleKey(keyCode, KeyEvent.ACTION_DOWN)
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        this.handleKey(keyCode, KeyEvent.ACTION_UP)
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        this.pauseAudio()

        PadSoundManager.stopAll()
        PadCell.editMode = false
        applyRecordMode(false)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 12345) {
            // Empty results, as with a cancelled request, or a size mismatch skip the check; each
            // denied grant is only logged.
            if (grantResults.isNotEmpty() && grantResults.size == permissions.size) {
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        Log.w(
                            "kolb_audio_lib",
                            "Permission not granted and it's needed by KolbAudio: $result"
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        // The resume hook runs before super.onResume (the app-open ad on return is AbstractMainActivity's
        // onMoveToForeground). The headset-plug receiver registered here is unregistered in pauseAudio.
        ResumeNotifier.dispatch(this)
        // The receiver is registered on the activity held by the audio core, and closeAudioCore
        // reconfigures the core on each resume.
        super.onResume()
        audioCore?.let {
            try {
                val intentFilter = IntentFilter("android.intent.action.HEADSET_PLUG")
                (it.activityRef.get() as Activity?)?.registerReceiver(it.headsetReceiver, intentFilter)
                Log.e("xxx", "Oboe prepareForeground()")
                closeAudioCore()
            } catch (ignored: Exception) {
            }
        }
    }
}
