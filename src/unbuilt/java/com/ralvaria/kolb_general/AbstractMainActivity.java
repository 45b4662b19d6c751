package com.ralvaria.kolb_general;

import padui.ClassicPadController;
import padui.LoopPadController;
import padui.PadStateHelper;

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
import androidx.activity.y_2;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.y1_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.AbstractAudioGameActivity;
import br.com.dalvelio.pads.AudioPermissionHandler;
import br.com.dalvelio.pads.MainActivity;
import br.com.dalvelio.pads.RecordResultHandler;
import br.com.dalvelio.pads.StoragePermissionTask;

import com.applovin.exoplayer2.a.l0_2;
import com.google.android.gms.ads.AdSize;
import com.ralvaria.kolb_general.records.RecordActivity;

import adconfig.AdsFlag;

import compat.PermissionCompat;

import recording.ActivityEventListener;
import recording.PurchaseManager;
import recording.RecordingListener;
import recording.RecordingSession;
import recording.ScheduledTaskManager;
import recording.SettingsChangeListener;

import permissions.PermissionHelper;

import helpers.MainThreadHandler;
import helpers.RecordingDirectory;
import helpers.WindowFlagHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import baseactivity.BaseAppActivity;

import settings.SettingsStore;

import tasks.PermissionCheckTask;

import appcore.AdDismissCallback;
import appcore.AppOpenAdManager;
import appcore.AppPreferences;
import appcore.AudioFocusTracker;
import appcore.BannerAdManager;
import appcore.ControllerHolder;
import appcore.InterstitialAdManager;
import appcore.PadLayout;
import appcore.RecordingStateListener;
import appcore.RewardAdManager;

import scheduling.DelayedTask;

import persistence.SettingsPersistence;

import recorder.Recorder;
import recorder.RecordingCallbacks;

import resultcontracts.StartActivityContract;

import player.AudioPlayerManager;

/**
 * Subclasses supply setup, UI reset, restart and intent handling through the abstract methods at
 * the end.
 */
public abstract class AbstractMainActivity extends BaseAppActivity implements
        RecordingStateListener,
        RecordingListener,
        ActivityEventListener,
        SettingsChangeListener,
        RecordingCallbacks,
        SettingsPersistence, LifecycleObserver {

    public ControllerHolder controllers;
    public SettingsStore settingsStore;
    public PermissionHelper permissionHelper;
    public ActivityResultLauncher<Intent> recordResultLauncher;
    public ActivityResultLauncher<Intent> audioPermissionLauncher;
    public ActivityResultLauncher<Intent> recordLauncher;
    public boolean restartNeeded;
    public final static int DEFAULT_STATE = 0;
    public LinearLayout backgroundLayout;
    public AudioManager audioManager;
    // Recording
    public boolean recordingInProgress = false;

    public boolean launchingRecord = false;
    public final AudioFocusTracker audioFocusTracker = new AudioFocusTracker();
    public boolean hideSecondTab = false;
    public Boolean initialized = false;
    public DisplayMetrics displayMetrics;
    public int displayWidth;
    public int displayHeight;
    public int displayDensity;
    public AdSize adSize = null;
    public AudioPlayerManager audioPlayerManager;
    public PadLayout padLayout;
    public MediaPlayer mediaPlayer;

    @Override
    public void onAppReady() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            if (MainThreadHandler.instance == null) {
                MainThreadHandler.instance = new MainThreadHandler(Looper.getMainLooper());
            }
            // Called on every create, whether or not the handler instance already existed; any
            // failure here is swallowed so the activity still gets created.
            MainThreadHandler.start();
        } catch (Exception e) {}
        super.onCreate(savedInstanceState);
        WindowFlagHelper.applyWindowFlags(getWindow());
        androidx.lifecycle.w_2.i.f.a(this);
    }

    @Override
    public final void downloadDone(final int result, @Nullable File zipFile) {
    }

    @Override
    public final void onDestroy() {
        // The flag is set before anything else is torn down, and audio focus is given up before
        // super.onDestroy runs.
        RewardAdManager.destroyed = true;
        if (audioManager != null) audioManager.abandonAudioFocus(audioFocusTracker);
        super.onDestroy();
        try {
            if (audioPlayerManager != null) audioPlayerManager.release();
            if (BannerAdManager.banner != null) BannerAdManager.banner.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Destroying the activity ends the whole process, so no later lifecycle code in this
        // process runs afterwards.
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        (new Handler()).postDelayed(new y1_2(this, 11), 1000L);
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
        // Replaces the stored intent so that handleIntent reads the new one instead of the launch
        // intent.
        setIntent(intent);
        handleIntent();
    }

    @Override
    public void onPause() {
        try {
            // The flag is cleared before updateRecordingState is called, so that call sees the
            // cleared state.
            y_2.g = false;
            y_2.e.updateRecordingState();
            // Passing true cancels the current recording instead of keeping it.
            RecordingSession.getInstance().stopRecording(this, this, true);
            PurchaseManager.getInstance().refreshPurchase(this);
            ScheduledTaskManager taskManager = ScheduledTaskManager.getInstance();
            try {
                Timer timer = taskManager.timer;
                if (timer != null) {
                    timer.cancel();
                    // A cancelled Timer cannot be reused, so the field is cleared and a new timer
                    // must be created later.
                    taskManager.timer.purge();
                    taskManager.timer = null;
                }
            } catch (Exception ignored) {
            }
            try {
                taskManager.running = false;
                taskManager.listener.updateRecordingState();
            } catch (Exception ignored) {
            }
            // Recording is kept when the pause comes from opening the record screen; the flag is
            // then reset so the next pause is handled normally.
            if (!launchingRecord && recordingInProgress) stop(true);
            launchingRecord = false;
            if (BannerAdManager.banner != null) BannerAdManager.banner.pause();
        } catch (Exception ignored) {
        }
        // The superclass pause always runs, even if any step above throws.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check runs only on the first resume of this instance.
        if (!initialized) {
            initialized = true;
            checkPermissions();
        }
        // If the stored restart flag differs from this instance's value, the activity is restarted
        // instead of resumed normally.
        boolean b = restartNeeded != AppPreferences.getInstance(this).getRestartFlag();
        if (b) {
            prepareRestart();
            // The process exits here, so the startActivity call on the next line only matters if
            // exit returns.
            System.exit(0);
            startActivity(getIntent());
        } else {
            if (controllers != null && controllers.launchFlag != null)
                controllers.launchFlag.enabled = false;
            // A null layout means this is the first resume, so delayed setup runs 1.5 s later. On
            // later resumes the ad managers are reset only when the reset flag is set.
            if (backgroundLayout == null) {
                backgroundLayout = findViewById(R.id.background);
                ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
                service.schedule(new DelayedTask(this, 7), 1500, TimeUnit.MILLISECONDS);
                // shutdown lets the already scheduled task run once and then frees the thread.
                service.shutdown();
            } else if (AdsFlag.resetNeeded) {
                Log.d("XXX", "INTERSTITIAL, REWARD, APP OPEN: RESET");
                InterstitialAdManager.reset(this);
                AppOpenAdManager.reset(this);
                RewardAdManager.reset(this);
            }
            boolean isAdFree = AppPreferences.getInstance(this).isAdFree();
            // The banner is made visible only for users who are not ad-free. It is resumed in
            // every case if it exists.
            if (!isAdFree && BannerAdManager.banner != null) {
                BannerAdManager.banner.setVisibility(View.VISIBLE);
            }
            if (BannerAdManager.banner != null) {
                BannerAdManager.banner.resume();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            AppPreferences appPreferences = AppPreferences.getInstance(this);
            if (appPreferences.preferences.getBoolean(appPreferences.keyPrefix + ".decreasevolumeotherapps", false)) {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Focus is requested only when the user setting is on; the same audioManager field
                // is later used to give up focus in onDestroy.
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
        // The interstitial is shown only when stop reports success.
        if (stop(false)) {
            InterstitialAdManager.showAd(this, new AdDismissCallback());
        }
    }

    public final void startRecording() {
        // Recording cannot start without a live audio engine, so the method returns without doing
        // anything.
        if (AbstractAudioGameActivity.audioCore == null || AbstractAudioGameActivity.audioCore.engineHolder.get() == null) return;

        InterstitialAdManager.canShow = false;

        RecordingSession instance = RecordingSession.getInstance();
        // This method toggles: the first call starts recording and the next one stops it.
        if (!instance.isRecording) {
            instance.isRecording = true;
            instance.active = true;
            instance.startTime = Calendar.getInstance().getTimeInMillis();
            if (instance.timeoutHandler != null) instance.timeoutHandler.removeCallbacksAndMessages(null);
            instance.timeoutHandler = new Handler();
            // Schedules the automatic stop after 600000 ms, which is 10 minutes. Any earlier
            // timeout is removed first so only one is pending.
            instance.timeoutHandler.postDelayed(new com.applovin.exoplayer2.l.d0_2(instance, 2, this), 600000);
            updateRecordingState();
            try {
                String baseTitle = getResources().getString(R.string.record_recording);
                Calendar calendar = Calendar.getInstance();
                // The title includes the date with hyphens instead of colons, for example "...
                // 2024-01-05 13-07-09", so the title has no colon characters.
                String date = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault()).format(calendar.getTime());
                String title = baseTitle + " " + date;
                instance.recorder = new Recorder();
                instance.recorder.start(this, new RecordingDirectory(this).getDirectory().getAbsolutePath(), title);
            } catch (Exception e) {
                e.printStackTrace();
                // If the recorder fails to start, the session is marked as not recording and the
                // UI is refreshed.
                instance.isRecording = false;
                updateRecordingState();
            }
        } else {
            stop(false);
        }
    }

    public final void launchWithFlag(Intent intent, ActivityResultLauncher<Intent> launcher) {
        if (controllers != null && controllers.launchFlag != null)
            controllers.launchFlag.enabled = true;
        launcher.launch(intent);
    }

    public final void openRecordScreen() {
        launchingRecord = true;
        Intent intent = new Intent(this, RecordActivity.class);
        int[] tabs;
        // Tab ids are always 0 and 3. Tab 2 is skipped when hideSecondTab is set, and tab 5 is
        // added only for subclasses other than MainActivity.
        ArrayList<Integer> tabList = new ArrayList<>();
        tabList.add(0);
        if (!hideSecondTab) tabList.add(2);
        tabList.add(3);
        if (!(this instanceof MainActivity)) tabList.add(5);
        int size = tabList.size();
        tabs = new int[size];
        for (int i = 0; i < size; i++) tabs[i] = tabList.get(i);
        intent.putExtra("PARAM_TABS", tabs);
        launchWithFlag(intent, recordLauncher);
    }

    @Override
    public boolean stop(boolean cancelRecording) {
        if (cancelRecording) {
            Log.e("XXX", "stop(cancelRecording = TRUE");
        }
        try {
            boolean r = RecordingSession.getInstance().stopRecording(this, this, cancelRecording);
            PurchaseManager.getInstance().refreshPurchase(this);
            ScheduledTaskManager taskManager = ScheduledTaskManager.getInstance();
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
                taskManager.listener.updateRecordingState();
            } catch (Exception ignored) {
            }
            // The flag is cleared before the listener update so the update sees it as off.
            if (y_2.g) {
                y_2.g = false;
                y_2.e.updateRecordingState();
            }
            if (controllers.recordFlag != null) controllers.recordFlag.enabled = false;
            if (controllers.playFlag != null) controllers.playFlag.enabled = false;
            if (controllers.loopFlag != null) controllers.loopFlag.enabled = false;
            resetUi();
            return !r;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * State 1 is used when premium, 2 while any recording or task is active, and 0 otherwise. When
     * the state changes, the old pad group is shown again and the new one is activated.
     */
    @Override
    public void updateRecordingState() {
        try {
            int selectedState;
            if (PurchaseManager.getInstance().premium) {
                selectedState = 1;
            } else {
                RecordingSession r = RecordingSession.getInstance();
                if (r.isRecording || y_2.g || ScheduledTaskManager.getInstance().running) {
                    selectedState = 2;
                } else {
                    resetRecordingUi();
                    selectedState = 0;
                }
            }
            if (selectedState != PadStateHelper.currentState) {
                switch (PadStateHelper.currentState) {
                    case 0:
                        controllers.simplePad.setVisible(true);
                        break;
                    case 1:
                        controllers.multiPad.setVisible(true);
                        break;
                    case 2:
                        controllers.classicPad.recordPad.reset();
                        PadStateHelper.setPadVisible(controllers.classicPad.playPad, true);
                        PadStateHelper.setPadVisible(controllers.classicPad.stopPad, true);
                        PadStateHelper.setPadVisible(controllers.classicPad.recordPad, false);
                        break;
                    case 3:
                        PadStateHelper.setPadVisible(controllers.loopPad.playPad, true);
                        PadStateHelper.setPadVisible(controllers.loopPad.stopPad, true);
                        PadStateHelper.setPadVisible(controllers.loopPad.recordPad, true);
                        PadStateHelper.setPadVisible(controllers.loopPad.recordPad.recordIndicator, true);
                        break;
                    case 4:
                        PadStateHelper.setPadVisible(controllers.commonPad.padView, true);
                        break;
                }

                switch (selectedState) {
                    case 0:
                        controllers.simplePad.setActive(true);
                        break;
                    case 1:
                        controllers.multiPad.setActive(true);
                        break;
                    case 2:
                        PadStateHelper.currentState = 2;
                        PadStateHelper.setPadEnabled(controllers.classicPad.playPad, true);
                        PadStateHelper.setPadEnabled(controllers.classicPad.stopPad, true);
                        break;
                    case 3:
                        controllers.loopPad.setActive(true);
                        break;
                    case 4:
                        PadStateHelper.currentState = 4;
                        PadStateHelper.setPadEnabled(controllers.commonPad.padView, true);
                        break;
                }
            }
            // The pulse is repeated on every call while recording, even when the state has not
            // changed.
            if (PadStateHelper.currentState == 2 && RecordingSession.getInstance().isRecording) {
                PadStateHelper.pulse(controllers.classicPad.recordPad);
            }
            if (PadStateHelper.currentState == 1 && RecordingSession.getInstance().isRecording) {
                PadStateHelper.pulse(controllers.multiPad.indicator);
            }
        } catch (Exception ignored) {
        }
    }

    // Hides every pad group, then activates the one for the given mode
    public final void applyPadMode(int mode) {
        try {
            controllers.simplePad.setVisible(false);
            controllers.multiPad.setVisible(false);

            ClassicPadController cp = controllers.classicPad;
            cp.recordPad.reset();
            PadStateHelper.setPadVisible(cp.playPad, false);
            PadStateHelper.setPadVisible(cp.stopPad, false);
            PadStateHelper.setPadVisible(cp.recordPad, false);

            LoopPadController lp = controllers.loopPad;
            PadStateHelper.setPadVisible(lp.playPad, false);
            PadStateHelper.setPadVisible(lp.stopPad, false);
            PadStateHelper.setPadVisible(lp.recordPad, false);
            PadStateHelper.setPadVisible(lp.recordPad.recordIndicator, false);

            PadStateHelper.setPadVisible(controllers.commonPad.padView, false);

            switch (mode) {
                case 4:
                    PadStateHelper.currentState = 4;
                    PadStateHelper.setPadEnabled(controllers.commonPad.padView, false);
                    break;
                case 3:
                    controllers.loopPad.setActive(false);
                    break;
                case 2:
                    PadStateHelper.currentState = 2;
                    PadStateHelper.setPadEnabled(controllers.classicPad.playPad, false);
                    PadStateHelper.setPadEnabled(controllers.classicPad.stopPad, false);
                    break;
                case 1:
                    controllers.multiPad.setActive(false);
                    break;
                case 0:
                    controllers.simplePad.setActive(false);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The permission check runs on a background thread. The storage task starts only if media or
     * storage read access is already granted and the user is not ad-free.
     */
    public void checkPermissions() {
        (new Thread(new PermissionCheckTask(this, 9))).start();
        try {
            boolean granted;
            // From API 33, READ_MEDIA_AUDIO replaces READ_EXTERNAL_STORAGE for reading audio.
            if (Build.VERSION.SDK_INT >= 33) {
                granted = PermissionCompat.checkPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
            } else {
                granted = PermissionCompat.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }

            if (granted) {
                boolean f = PurchaseManager.getInstance().adFree;
                if (!f) {
                    new Thread(new StoragePermissionTask(this, 8)).start();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * registerForActivityResult must be called before the activity is started, so this belongs in
     * early setup. The fourth launcher is not kept in a field.
     */
    public void registerLaunchers() {
        recordResultLauncher = registerForActivityResult(new StartActivityContract(), new RecordResultHandler(this, 4));
        audioPermissionLauncher = registerForActivityResult(new StartActivityContract(), new AudioPermissionHandler(this, 2));
        recordLauncher = registerForActivityResult(new StartActivityContract(), new l0_2(this));
        registerForActivityResult(new StartActivityContract(), new com.applovin.exoplayer2.e.b.c_2(this));
    }

    public abstract void prepareRestart();
    public abstract void handleIntent();
    public abstract void onStorageReady();
    public abstract void onRecordingReady();
    public abstract void setupAds();
    public abstract void resetUi();
    public abstract void resetRecordingUi();
    public abstract void setupControllers();
    public abstract void setupUi();
    public abstract void setupSettings();
    public abstract void onAdsReady();
    public abstract void createObjects();
}
