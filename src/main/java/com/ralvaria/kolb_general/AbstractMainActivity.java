/*
 * Base activity for the pads screen. onCreate starts the shared main-thread handler, watches the
 * process lifecycle and hands construction to the subclass through createObjects. On pause, the
 * activity stops recording, song playback, the metronome and guided mode. On resume it may restart
 * or reset ads, and on destroy it releases the audio player and ends the process. showInterstitial
 * is the common stop routine used by toggleRecording, stopAndShowAd and, in one case, onPause.
 * updateTabSelection then uses the static MenuItemBase.menuState to choose which menu group the
 * pads screen shows, based on the player, recorder, guided-mode and metronome flags.
 */
package com.ralvaria.kolb_general;

import app.player.controls.MenuItemBase;
import app.player.controls.PagedMenu;
import app.player.controls.SliderMenu;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import guide.GuidedMode;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.z0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;
import br.com.dalvelio.pads.StoragePermissionTask;

import com.facebook.rebound.f_2;
import com.google.android.gms.ads.AdSize;
import com.ralvaria.kolb_general.records.RecordActivity;

import adconfig.AdsFlag;

import ads.AppOpenAdManager;
import adState.BannerState;
import adState.InterstitialState;

import app.records.PlaybackListener;
import app.records.RecordingManager;
import app.records.SongPlayer;
import metronome.Metronome;
import events.AppEventListener;

import helpers.MainThreadHandler;
import app.util.WindowUtils;
import app.util.ZipExtractor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.engine.EngineActivity;

import app.pads.ui.AppSettings;
import app.pads.ui.AudioFocusListener;
import app.pads.ui.BillingCallbacks;
import app.pads.ui.PadsBaseActivity;
import app.pads.ui.PadsScreen;
import app.pads.ui.StartupTask;
import app.kit.PadLayout;

import kotlin.Unit;

import ralvaria.com.kolbaudiolib.player.OboePlayer;

/**
 * Several of the implemented callbacks (downloadDone, onStartRecording, onStopRecording) are final
 * and empty here, so subclasses cannot hook them.
 */
public abstract class AbstractMainActivity extends EngineActivity implements
        PlaybackListener,
        AppEventListener,
        ea.KitDownloadListener, LifecycleObserver {

    /**
     * updateTabSelection, applyPadMode and showInterstitial use this without a null check, and
     * each swallows the resulting exception; showInterstitial then returns false.
     */
    public PadsScreen padsScreen;
    public AppSettings settingsStore;
    public StoragePermissionTask permissionHelper;
    public ActivityResultLauncher<Intent> recordResultLauncher;
    public ActivityResultLauncher<Intent> audioPermissionLauncher;
    public ActivityResultLauncher<Intent> recordLauncher;
    /**
     * onResume compares this with the stored auto-rotate setting each time, and any difference
     * triggers prepareRestart and a process exit.
     */
    public boolean restartNeeded;
    public final static int DEFAULT_STATE = 0;
    public LinearLayout backgroundLayout;
    public AudioManager audioManager;
    // Recording
    public boolean recordingInProgress = false;

    /**
     * Set by openRecordScreen so that the pause caused by that launch leaves the recording
     * running; onPause clears it again.
     */
    public boolean launchingRecord = false;
    /**
     * The same final instance is passed to requestAudioFocus in onStart and to abandonAudioFocus
     * in onDestroy.
     */
    public final AudioFocusListener audioFocusTracker = new AudioFocusListener();
    public boolean hideSecondTab = false;
    /**
     * Limits checkPermissions to the first onResume of this instance.
     */
    public Boolean initialized = false;
    public DisplayMetrics displayMetrics;
    public int displayWidth;
    public int displayHeight;
    public int displayDensity;
    public AdSize adSize = null;
    public OboePlayer audioPlayerManager;
    public PadLayout padLayout;
    public MediaPlayer mediaPlayer;

    @Override
    public void onAppReady() {
    }

    /**
     * Final, so subclasses build their objects through createObjects rather than by overriding.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The handler is created once and started before super.onCreate; any exception here is
        // ignored so creation continues.
        try {
            if (MainThreadHandler.instance == null) {
                MainThreadHandler.instance = new MainThreadHandler(Looper.getMainLooper());
            }
            MainThreadHandler.start();
        } catch (Exception e) {}
        super.onCreate(savedInstanceState);
        WindowUtils.setEdgeToEdge(getWindow());
        // Observes process-wide events, so onMoveToForeground fires when the app as a whole
        // returns to the foreground, not on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Runs after super.onCreate and the edge-to-edge window setup.
        createObjects();
    }

    @Override
    public final void downloadDone(final int result, @Nullable File zipFile) {
    }

    @Override
    public final void onDestroy() {
        com.bumptech.glide.c_2.destroyed = true;
        // audioManager is only assigned in onStart when the lower-other-apps setting is on, so it
        // can be null here.
        if (audioManager != null) audioManager.abandonAudioFocus(audioFocusTracker);
        super.onDestroy();
        // Player and banner release run after super.onDestroy; a failure is printed and does not
        // stop the process from ending.
        try {
            if (audioPlayerManager != null) audioPlayerManager.release();
            if (BannerState.view != null) BannerState.view.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        // Killing the process means no static state, such as BannerState or the singletons,
        // survives into the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * The startup task with code 7 is posted one second later on a Handler bound to the calling
     * thread's looper.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        (new Handler()).postDelayed(new StartupTask((PadsBaseActivity) this, 7), 1000L);
    }

    @Override
    public final void onStartRecording() {
    }

    @Override
    public final void onStopRecording() {
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Log.e("xxx", "onNewIntent");
        super.onNewIntent(intent);
        // Replaces the stored intent so that refreshDailyLesson reads the new one instead of the
        // launch intent.
        setIntent(intent);
        refreshDailyLesson();
    }

    @Override
    public void onPause() {
        try {
            // The flag is cleared before updateTabSelection is called, so that call sees the
            // cleared state.
            GuidedMode.active = false;
            ((PlaybackListener) GuidedMode.delegate).updateTabSelection();
            // Unless the record screen is being opened, any recording is stopped with the cancel
            // argument true.
            if (!launchingRecord) RecordingManager.getInstance().requestStop((PadsBaseActivity) this, (PadsBaseActivity) this, true);
            SongPlayer.getInstance().stopPlayback((PadsBaseActivity) this);
            Metronome taskManager = Metronome.INSTANCE;
            try {
                Timer timer = taskManager.timer;
                // Cancel and purge drop queued ticks, and the field is nulled so later checks see
                // no timer; showInterstitial repeats this sequence.
                if (timer != null) {
                    timer.cancel();
                    taskManager.timer.purge();
                    taskManager.timer = null;
                }
            } catch (Exception ignored) {
            }
            try {
                taskManager.running = false;
                ((PlaybackListener) taskManager.getListener()).updateTabSelection();
            } catch (Exception ignored) {
            }
            // Runs the whole stop path again, including the flag clearing and resetUi, only for a
            // recording that was in progress.
            if (!launchingRecord && recordingInProgress) showInterstitial(true);
            // Cleared on every pause so only the pause right after openRecordScreen is exempt.
            launchingRecord = false;
            if (BannerState.view != null) BannerState.view.pause();
        } catch (Exception ignored) {
        }
        // Outside the try, so the superclass pause runs even if stopping throws.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!initialized) {
            initialized = true;
            checkPermissions();
        }
        // Example: restartNeeded is false and the user has since turned auto-rotate on, so b is
        // true and the activity is restarted.
        boolean b = restartNeeded != AppSettings.getInstance(this).isAutoRotate();
        if (b) {
            // prepareRestart runs before the process exits.
            prepareRestart();
            System.exit(0);
            startActivity(getIntent());
        } else {
            // Undoes the flag that launchWithFlag set before another screen was opened.
            if (padsScreen != null && padsScreen.launchFlag != null)
                padsScreen.launchFlag.a = false;
            // backgroundLayout is null only on the first resume, which looks up the view and
            // schedules StoragePermissionTask code 7 after 1500 ms. shutdown still lets that
            // already-scheduled task run.
            if (backgroundLayout == null) {
                backgroundLayout = findViewById(R.id.background);
                ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
                service.schedule(new StoragePermissionTask(this, 7), 1500, TimeUnit.MILLISECONDS);
                service.shutdown();
            } else if (AdsFlag.resetNeeded) {
                Log.d("XXX", "INTERSTITIAL, REWARD, APP OPEN: RESET");
                InterstitialState.reset(this);
                AppOpenAdManager.INSTANCE.reset(this);
                com.bumptech.glide.c_2.reset(this);
            }
            boolean isAdFree = AppSettings.getInstance(this).isAdFree();
            // The banner is made visible only for users without ad-free status, but it is resumed
            // in either case.
            if (!isAdFree && BannerState.view != null) {
                BannerState.view.setVisibility(View.VISIBLE);
            }
            if (BannerState.view != null) {
                BannerState.view.resume();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            AppSettings appPreferences = AppSettings.getInstance(this);
            // Audio focus with ducking is requested only when the prefix-keyed
            // "decreasevolumeotherapps" preference is true (default false); errors are ignored.
            if (appPreferences.preferences.getBoolean(appPreferences.keyPrefix + ".decreasevolumeotherapps", false)) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.requestAudioFocus(audioFocusTracker, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    public final void stopAndShowAd() {
        // The interstitial is shown only when the stop reports success.
        if (showInterstitial(false)) {
            InterstitialState.show(this, () -> Unit.INSTANCE);
        }
    }

    public final void toggleRecording() {
        // Does nothing until the audio core and its engine exist.
        if (MainActivity.audioCore == null || MainActivity.audioCore.engineHolder.get() == null) return;

        InterstitialState.isActive = false;

        RecordingManager instance = RecordingManager.getInstance();
        // Starting marks the manager as recording and ready and stamps the start time. It then
        // replaces any pending callbacks with one ActionRunnable (code 18) due 600000 ms, that is
        // ten minutes, later.
        if (!instance.recording) {
            instance.recording = true;
            instance.ready = true;
            instance.startTime = Calendar.getInstance().getTimeInMillis();
            if (instance.handler != null) instance.handler.removeCallbacksAndMessages(null);
            instance.handler = new Handler();
            instance.handler.postDelayed(new app.lesson.ActionRunnable(18, instance, this), 600000);
            // Called before the recorder starts, so the screen switches to state 2 first.
            updateTabSelection();
            try {
                String baseTitle = getResources().getString(R.string.record_recording);
                Calendar calendar = Calendar.getInstance();
                // The title is the localized recording label, a space and the current time
                // formatted with hyphens, including between hours, minutes and seconds.
                String date = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault()).format(calendar.getTime());
                String title = baseTitle + " " + date;
                instance.recorderHolder = new f_2();
                instance.recorderHolder.start(this, new ZipExtractor(this).getRecordsDir().getAbsolutePath(), title);
            } catch (Exception e) {
                e.printStackTrace();
                instance.recording = false;
                updateTabSelection();
            }
        } else {
            // A second call while recording stops through the common routine without showing an
            // ad; stopAndShowAd is the variant that shows one.
            showInterstitial(false);
        }
    }

    /**
     * The launch flag set here is cleared again by onResume when this screen returns.
     */
    public final void launchWithFlag(Intent intent, ActivityResultLauncher<Intent> launcher) {
        if (padsScreen != null && padsScreen.launchFlag != null)
            padsScreen.launchFlag.a = true;
        launcher.launch(intent);
    }

    public final void openRecordScreen() {
        // Keeps the next onPause from cancelling a running recording.
        launchingRecord = true;
        Intent intent = new Intent(this, RecordActivity.class);
        int[] tabs;
        // The records screen's tabs: the recordings, the lessons (skipped when hideSecondTab is
        // set), the loops and the phone's songs; tab 5 is added only for subclasses other than
        // MainActivity, and the records screen leaves out the ids that it doesn't know.
        ArrayList<Integer> tabList = new ArrayList<>();
        tabList.add(RecordActivity.TAB_RECORDS);
        if (!hideSecondTab) tabList.add(RecordActivity.TAB_LESSONS);
        tabList.add(RecordActivity.TAB_LOOPS);
        tabList.add(RecordActivity.TAB_SONGS);
        if (!(this instanceof MainActivity)) tabList.add(5);
        // Example: in MainActivity with hideSecondTab false, tabs holds four ids; another subclass
        // with the lessons tab hidden also gets four, with 5 in place of the lessons tab.
        int size = tabList.size();
        tabs = new int[size];
        for (int i = 0; i < size; i++) tabs[i] = tabList.get(i);
        intent.putExtra("PARAM_TABS", tabs);
        launchWithFlag(intent, recordLauncher);
    }

    @Override
    public boolean showInterstitial(boolean cancelRecording) {
        if (cancelRecording) {
            Log.e("XXX", "stop(cancelRecording = TRUE");
        }
        try {
            // The method returns the negation of r, so stopAndShowAd shows the ad only when
            // requestStop returns false.
            boolean r = RecordingManager.getInstance().requestStop((PadsBaseActivity) this, (PadsBaseActivity) this, cancelRecording);
            SongPlayer.getInstance().stopPlayback((PadsBaseActivity) this);
            Metronome taskManager = Metronome.INSTANCE;
            try {
                Timer timer = taskManager.timer;
                if (timer != null) {
                    timer.cancel();
                    taskManager.timer.purge();
                    taskManager.timer = null;
                }
            } catch (Exception ignored) {
            }
            try {
                taskManager.running = false;
                ((PlaybackListener) taskManager.getListener()).updateTabSelection();
            } catch (Exception ignored) {
            }
            // Guided mode is cleared, and its delegate refreshed, only when it was active.
            if (GuidedMode.active) {
                GuidedMode.active = false;
                ((PlaybackListener) GuidedMode.delegate).updateTabSelection();
            }
            // These lines dereference padsScreen; if it is null, the exception lands in the catch
            // and the method returns false.
            if (padsScreen.recordFlag != null) padsScreen.recordFlag.a = false;
            if (padsScreen.playFlag != null) padsScreen.playFlag.a = false;
            if (padsScreen.loopFlag != null) padsScreen.loopFlag.a = false;
            // The subclass resets its UI after all flags are cleared.
            resetUi();
            return !r;
        } catch (Exception e) {
        }
        // Any exception in the stop sequence yields false, so no ad follows.
        return false;
    }

    /**
     * State 1 (the player bar) is used while a song plays, 2 (the recording controls) while a
     * recording, the guided mode or the metronome runs, and 0 (the menu row) otherwise. When the
     * state changes, the old group is hidden and the new one is shown.
     */
    @Override
    public void updateTabSelection() {
        try {
            // Example: no song playing, not recording, metronome running gives state 2; if
            // menuState was 0, the simple pad's buttons are hidden and the classic pad's previous
            // and next buttons are shown.
            int selectedState;
            if (SongPlayer.getInstance().playing) {
                selectedState = 1;
            } else {
                RecordingManager r = RecordingManager.getInstance();
                if (r.recording || GuidedMode.active || Metronome.running) {
                    selectedState = 2;
                } else {
                    // The recording UI is reset each time this method settles on state 0, even if
                    // it was already 0.
                    resetRecordingUi();
                    selectedState = 0;
                }
            }
            // With an unchanged state nothing is hidden or shown, but the recording wobble below
            // still runs.
            if (selectedState != MenuItemBase.menuState) {
                // The group being hidden follows the old menuState; only cases 2 and 4 of the next
                // switch assign menuState within this method.
                switch (MenuItemBase.menuState) {
                    case 0:
                        padsScreen.simplePad.hideButtons(true);
                        break;
                    case 1:
                        padsScreen.multiPad.disableControls(true);
                        break;
                    case 2:
                        padsScreen.classicPad.indicator.c();
                        MenuItemBase.hideItem(padsScreen.classicPad.prevButton, true);
                        MenuItemBase.hideItem(padsScreen.classicPad.nextButton, true);
                        MenuItemBase.hideItem(padsScreen.classicPad.indicator, false);
                        break;
                    case 3:
                        MenuItemBase.hideItem(padsScreen.loopPad.icon, true);
                        MenuItemBase.hideItem(null, true);
                        MenuItemBase.hideItem(padsScreen.loopPad.slider, true);
                        MenuItemBase.hideItem((vg.b_2) padsScreen.loopPad.slider.thumb, true);
                        break;
                    case 4:
                        MenuItemBase.hideItem(padsScreen.commonPad.label, true);
                        break;
                }

                // The same show calls appear in applyPadMode with false instead of true.
                switch (selectedState) {
                    case 0:
                        padsScreen.simplePad.showButtons(true);
                        break;
                    case 1:
                        padsScreen.multiPad.enableControls(true);
                        break;
                    case 2:
                        MenuItemBase.menuState = 2;
                        MenuItemBase.showItem(padsScreen.classicPad.prevButton, true);
                        MenuItemBase.showItem(padsScreen.classicPad.nextButton, true);
                        break;
                    case 3:
                        padsScreen.loopPad.showSoundItems(true);
                        break;
                    case 4:
                        MenuItemBase.menuState = 4;
                        MenuItemBase.showItem(padsScreen.commonPad.label, true);
                        break;
                }
            }
            // While recording, each call wobbles the indicator in state 2 or the hidden button in
            // state 1.
            if (MenuItemBase.menuState == 2 && RecordingManager.getInstance().recording) {
                MenuItemBase.wobble(padsScreen.classicPad.indicator);
            }
            if (MenuItemBase.menuState == 1 && RecordingManager.getInstance().recording) {
                MenuItemBase.wobble(padsScreen.multiPad.hiddenButton);
            }
        } catch (Exception ignored) {
        }
    }

    // Hides every group, then shows the one for the given mode
    public final void applyPadMode(int mode) {
        // Unlike updateTabSelection, every group is hidden regardless of menuState, with false
        // passed to each call. A mode outside 0 to 4 leaves everything hidden.
        try {
            padsScreen.simplePad.hideButtons(false);
            padsScreen.multiPad.disableControls(false);

            PagedMenu cp = padsScreen.classicPad;
            cp.indicator.c();
            MenuItemBase.hideItem(cp.prevButton, false);
            MenuItemBase.hideItem(cp.nextButton, false);
            MenuItemBase.hideItem(cp.indicator, false);

            SliderMenu lp = padsScreen.loopPad;
            MenuItemBase.hideItem(lp.icon, false);
            MenuItemBase.hideItem(null, false);
            MenuItemBase.hideItem(lp.slider, false);
            MenuItemBase.hideItem((vg.b_2) lp.slider.thumb, false);

            MenuItemBase.hideItem(padsScreen.commonPad.label, false);

            switch (mode) {
                case 4:
                    MenuItemBase.menuState = 4;
                    MenuItemBase.showItem(padsScreen.commonPad.label, false);
                    break;
                case 3:
                    padsScreen.loopPad.showSoundItems(false);
                    break;
                case 2:
                    MenuItemBase.menuState = 2;
                    MenuItemBase.showItem(padsScreen.classicPad.prevButton, false);
                    MenuItemBase.showItem(padsScreen.classicPad.nextButton, false);
                    break;
                case 1:
                    padsScreen.multiPad.enableControls(false);
                    break;
                case 0:
                    padsScreen.simplePad.showButtons(false);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The permission check runs on a background thread. The storage task starts only if media or
     * storage read access is already granted and the phone's songs are not loaded yet.
     */
    public void checkPermissions() {
        (new Thread(new StoragePermissionTask(this, 9))).start();
        // The code-9 task above starts regardless of what this check finds.
        try {
            boolean granted;
            // API 33 and later check READ_MEDIA_AUDIO; older versions check READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= 33) {
                granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }

            if (granted) {
                boolean f = SongPlayer.getInstance().loaded;
                if (!f) {
                    new Thread(new StoragePermissionTask(this, 8)).start();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED. Each of the four
     * registrations uses new z0_2(3) and a BillingCallbacks with its own index from 0 to 3; the
     * last launcher is not stored.
     */
    public void registerLaunchers() {
        recordResultLauncher = registerForActivityResult(new z0_2(3), new BillingCallbacks((PadsBaseActivity) this, 0));
        audioPermissionLauncher = registerForActivityResult(new z0_2(3), new BillingCallbacks((PadsBaseActivity) this, 1));
        recordLauncher = registerForActivityResult(new z0_2(3), new BillingCallbacks((PadsBaseActivity) this, 2));
        registerForActivityResult(new z0_2(3), new BillingCallbacks((PadsBaseActivity) this, 3));
    }

    /**
     * Called in onResume just before the process exits for a restart.
     */
    public abstract void prepareRestart();
    /**
     * Called from onNewIntent after the new intent replaces the stored one.
     */
    public abstract void refreshDailyLesson();
    public abstract void onStorageReady();
    public abstract void onRecordingReady();
    public abstract void setupAds();
    /**
     * Called at the end of each successful pass through showInterstitial.
     */
    public abstract void resetUi();
    /**
     * Called by updateTabSelection whenever it settles on state 0.
     */
    public abstract void resetRecordingUi();
    public abstract void setupControllers();
    public abstract void setupUi();
    public abstract void setupSettings();
    public abstract void onAdsReady();
    /**
     * Called once from onCreate, after super.onCreate and the window setup.
     */
    public abstract void createObjects();
}
