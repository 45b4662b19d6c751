/*
 * Fills in the start-up steps that AbstractMainActivity declares. createObjects links this
 * activity into the static hooks of the pad, sound, premium, player and guide classes, then starts
 * StartupTask 5 and 3. setupAds posts StartupTask 6, and setupUi with setupControllers put the
 * pads and the controls on the engine's scene. The first window focus starts AudioLoadTask, and
 * work given to runWhenReady waits in a locked list until onAudioReady sends it to the UI thread.
 * The launch helpers choose between the inherited result launchers and a plain startActivity, and
 * the song player's and billing's callbacks come back through here.
 */
package app.pads.ui;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;

import com.google.android.libraries.play.games.inputmapping.datamodel.InputAction;
import com.google.android.libraries.play.games.inputmapping.datamodel.InputGroup;
import inputmap.InputMapHolder;
import app.kit.AudioLoadTask;
import app.kit.PadCell;
import app.kit.PadLayout;
import app.kit.PadResources;
import app.screen.ScreenBounds;
import billing.BillingManager;
import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;
import com.google.ads.mediation.applovin.c_2;
import com.ralvaria.kolb_general.AbstractMainActivity;
import padui.KitLoadListener;

/**
 * The pad screen between AbstractMainActivity and MainActivity: the start-up steps, the pads on the
 * engine's scene, the launchers and the screen-wide state that the start-up and result tasks use.
 */
public abstract class PadsBaseActivity extends AbstractMainActivity
        implements app.kit.PadHost, common.PadState.LoopListener {

    /** Where the pads start below the top of the screen (the row of PadsScreen is above them). */
    public static final class Margins {
        /**
         * Pixels from the top, set once in createObjects.
         */
        public float pads;
    }

    public BillingManager billingManager;
    public PadResources padConfig;
    public final Margins kit = new Margins();
    public Object padListener;
    public ScreenBounds screenBounds;
    public boolean created;
    public boolean startupChecksDone;
    public boolean reviewFlowStarted;
    /**
     * volatile, so a value written on one thread is seen by the thread that checks it.
     */
    public volatile boolean audioReady;
    public final Tutorials tutorials = new Tutorials();
    /** The engine that runs the pads' animations, and the scene layer that the kit store badge's label goes on. */
    public mg.c_2 animationManager;
    public wg.a_2 bannerAd;
    /** What the player shows: 2 while a loop from the records screen plays. */
    public int playMode;
    /** The handler type (BillingCallbacks) whose launcher opens the app menu: its 1000 and 1001. */
    public int menuLauncher = 0;

    /**
     * Null until assigned, and launchActivityForResult then falls back to startActivity.
     */
    public ActivityResultLauncher<Intent> firstSupportLauncher;
    public ActivityResultLauncher<Intent> secondSupportLauncher;
    public ActivityResultLauncher<Intent> thirdSupportLauncher;

    /**
     * Guarded by its own monitor in both runWhenReady and onAudioReady.
     */
    private final List<Runnable> whenReady = new ArrayList<>();
    /**
     * Set on the first focus gain and never cleared, so the audio loads once per activity object.
     */
    private boolean audioStarted;

    // ---- the steps of AbstractMainActivity ----

    /** The pad screen's objects and its first start-up steps (at create). */
    @Override
    public void createObjects() {
        // Example: a screen 1080 pixels tall gives round(0.14 × 1080) = round(151.2) = 151.
        kit.pads = Math.round(0.14f * (screenBounds.maxY - screenBounds.minY));
        padConfig = new PadResources(this, getEngine());
        padListener = this;
        animationManager = getEngine();
        // These casts need this object to be a MainActivity; any other subclass fails here with
        // ClassCastException.
        PadCell.mainActivity = (MainActivity) this;
        // A weak reference, so the sound manager doesn't keep a finished activity alive.
        app.sound.loader.PadSoundManager.INSTANCE.setContextRef(new java.lang.ref.WeakReference<>(this));
        premium.PremiumAccessManager.mainActivity = (MainActivity) this;
        common.PadState.preferences = AppSettings.get(this);
        common.PadState.delegate = this;
        app.records.SongPlayer.getInstance().listener = this;
        guide.GuidedMode.delegate = this;
        // The key map for Play Games on PC, and what hears the user's remapped keys.
        com.google.android.libraries.play.games.inputmapping.InputMappingClient inputMappingClient =
                com.google.android.libraries.play.games.inputmapping.Input.getInputMappingClient(this);
        inputMappingClient.setInputMappingProvider(InputMapHolder.provider);
        inputMappingClient.registerRemappingListener(new app.util2.ProviderFactory(0));
        // The banner's holder is there from the start, as the premium switch (PremiumRunnable 0)
        // shows or hides it; ActivityUiTask 4 loads it after consent.
        adState.BannerState.view = new com.google.android.gms.ads.AdView(this);
        ((android.view.ViewGroup) findViewById(R.id.banner_container)).addView(adState.BannerState.view);
        // Both tasks start only after every field above is set. The UI task goes through
        // runOnUiThread and the other starts at once on a new thread, so the order between them
        // isn't fixed.
        runOnUiThread(new StartupTask(this, 5));
        new Thread(new StartupTask(this, 3)).start();
    }

    /** After the first resume: the consent flow, then the ads, and the splash fading out. */
    @Override
    public void setupAds() {
        runOnUiThread(new StartupTask(this, 6));
    }

    /** The pads and their side buttons on the engine's scene. */
    @Override
    public void setupUi() {
        MainActivity main = (MainActivity) this;
        PadLayout layout = main.padLayout;
        wg.a_2 scene = getScene();
        // bannerAd holds the scene object, the same reference getScene returns.
        bannerAd = scene;
        // The background spans the layout's full width and the pad area's height plus the top
        // margin above it.
        main.backgroundHolder = new padui.BackgroundHolder(layout.width, layout.areaHeight + layout.topMargin, null);
        main.imageLoader = new atlas.ImageAtlas(1024, 1024, gh.b_2.g);
        getEngine().j.f(main.imageLoader);
        scene.attachChild(main.backgroundHolder);
        scene.attachChild(layout.padArea);
        for (Object item : layout.pads) {
            PadCell cell = (PadCell) item;
            scene.attachChild(cell.container);
            // Each pad registers both its container and its touch button, so either can take a
            // touch.
            scene.registerTouchArea(cell.container);
            scene.registerTouchArea(cell.touchButton);
        }
        scene.attachChild(layout.sidePanel);
        // The side panel goes on first, then its four buttons are attached and made touchable one
        // by one.
        for (vg.Shape button : new vg.Shape[] {layout.bankButton, layout.recordButton, layout.youtubeButton, layout.kitsButton}) {
            scene.attachChild(button);
            scene.registerTouchArea(button);
        }
    }

    /** The menu row, the player bar and the recording controls above the pads. */
    @Override
    public void setupControllers() {
        padsScreen = new PadsScreen(this);
        // Mode 0 is applied only once the controls exist.
        applyPadMode(0);
    }

    /** Before the process ends for a restart: the pads stop and the audio core is let go. */
    @Override
    public void prepareRestart() {
        // The pads stop before the audio core they play through is closed.
        app.sound.loader.PadSoundManager.INSTANCE.stopAll();
        MainActivity.closeAudioCore();
    }

    /** Everything stopped: the first-run tips go. */
    @Override
    public void resetUi() {
        for (tg.a_2 tip : new tg.a_2[] {tutorials.firstTip, tutorials.secondTip, tutorials.thirdTip, tutorials.fourthTip}) {
            // Tips not yet created are skipped.
            if (tip != null) tip.setVisible(false);
        }
    }

    /** Nothing records any more: the recording controls stop pulsing. */
    @Override
    public void resetRecordingUi() {
        // Before setupControllers has run there are no controls to reset.
        if (padsScreen == null) return;
        padsScreen.classicPad.indicator.c();
        padsScreen.multiPad.hiddenButton.resetState();
        app.player.controls.MenuItemBase.hideItem(padsScreen.multiPad.hiddenButton, false);
    }

    // The settings, the songs, the ads and the recorder are ready elsewhere (AudioLoadTask, the
    // storage task, ConsentTask's callback, the recorder's thread): nothing more to do here.
    @Override
    public void setupSettings() {
    }

    @Override
    public void onStorageReady() {
    }

    @Override
    public void onAdsReady() {
    }

    @Override
    public void onRecordingReady() {
    }

    // ---- the engine as the pad screen calls it ----

    public wg.a_2 getScene() {
        return getEngine().scene;
    }

    public wg.a_2 getRootScene() {
        return getScene();
    }

    public mg.c_2 getPadController() {
        return getEngine();
    }

    /** The engine's update handlers. */
    public List<qg.UpdateHandler> getTimer() {
        // The engine's own list is returned, not a copy, so changes reach the engine directly.
        return getEngine().updateHandlers;
    }

    public void runOnEngineThread(Runnable runnable) {
        runOnUpdateThread(runnable);
    }

    public void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /** Runs the task once the audio core and the kits are loaded (at once when they are). */
    public void runWhenReady(Runnable runnable) {
        synchronized (whenReady) {
            // The check shares its lock with onAudioReady's flush, so each task either joins the
            // list before the flush or finds audioReady true. This holds only if audioReady is set
            // before onAudioReady runs.
            if (!audioReady) {
                whenReady.add(runnable);
                return;
            }
        }
        // runOnUiThread runs the task at once when called on the UI thread, and posts it
        // otherwise.
        runOnUiThread(runnable);
    }

    public void onAudioReady() {
        List<Runnable> tasks;
        synchronized (whenReady) {
            // The list is copied and cleared under the lock, and the tasks are handed on outside
            // it, in the order they were added.
            tasks = new ArrayList<>(whenReady);
            whenReady.clear();
        }
        for (Runnable task : tasks) runOnUiThread(task);
    }

    /**
     * Binds the current kit to the pads; the first time (onScene false) the pad layout is also put
     * on the engine's scene.
     */
    public void updatePads(boolean onScene) {
        // false means the first call, which builds the scene and the controls before binding; true
        // only binds the kit again.
        if (!onScene) {
            setupUi();
            setupControllers();
        }
        ((MainActivity) this).loadKit(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The audio and the kits load once the screen is laid out and the engine has its scene,
        // which the pads are then put on.
        if (hasFocus && !audioStarted) {
            // The flag is set before the task starts, so a second focus gain can't start another
            // load.
            audioStarted = true;
            new AudioLoadTask((MainActivity) this).execute();
        }
    }

    /** The kit list changed (a kit was downloaded, imported or deleted): read it again. */
    public void onKitsChanged() {
        // Runs on a new thread, not the caller's.
        new Thread(() -> c_2.c().h(this, (KitLoadListener) this, false)).start();
    }

    /** The pad-screen action that a key is bound to, or null. */
    public static InputAction findInputAction(int keyCode) {
        // The map is asked for on every call. Groups and actions are scanned in order, so a key
        // bound twice resolves to the earlier action.
        for (InputGroup group : InputMapHolder.provider.onProvideInputMap().inputGroups()) {
            for (InputAction action : group.inputActions()) {
                if (action.inputControls().keycodes().contains(keyCode)) return action;
            }
        }
        return null;
    }

    // ---- launching ----

    public <I, O> ActivityResultLauncher<I> s(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // registerForActivityResult has to be called before the activity is STARTED, so s belongs
        // in creation.
        return registerForActivityResult(contract, callback);
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void launchActivityForResult(Intent intent, ActivityResultLauncher<Intent> launcher) {
        // Without a launcher the activity starts, but no result callback follows.
        if (launcher == null) {
            startActivity(intent);
        } else {
            launcher.launch(intent);
        }
    }

    /** Opens intent with the launcher of BillingCallbacks type 0, 1 or 2. */
    public void launchActivityForResult(Intent intent, int type) {
        // 0 picks recordResultLauncher, 1 picks audioPermissionLauncher, and any other value picks
        // recordLauncher.
        launchActivityForResult(intent, type == 0 ? recordResultLauncher : type == 1 ? audioPermissionLauncher : recordLauncher);
    }

    public void launchForResult(Intent intent, ActivityResultLauncher<Intent> launcher) {
        launchActivityForResult(intent, launcher);
    }

    /** The premium screen's results (ResultHandler 1). */
    public ActivityResultLauncher<Intent> getSettingsLauncher() {
        // The same launcher as type 1 of launchActivityForResult.
        return audioPermissionLauncher;
    }

    // ---- songs, loops and lessons picked in the records screen ----

    /** A lesson came back from the records screen: the song that was playing for the other one stops. */
    public void clearPlayerFirst() {
        // Both clear methods do the same thing: they stop the song player's playback.
        app.records.SongPlayer.getInstance().stopPlayback(this);
    }

    public void clearPlayerSecond() {
        app.records.SongPlayer.getInstance().stopPlayback(this);
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    @Override
    public void setLoopVolume(float progress) {
        // Skipped before the controls exist; otherwise the bar is changed through the engine's
        // update thread.
        if (padsScreen != null) runOnEngineThread(() -> padsScreen.multiPad.progressBar.setProgress(progress, false));
    }

    /** A loop from the records screen plays: the title row shows its name until it ends. */
    @Override
    public void playLoopName(String name) {
        // The name and mode 4 are set together in one task on the engine's update thread.
        if (padsScreen != null) runOnEngineThread(() -> {
            padsScreen.showLoopName(name);
            applyPadMode(4);
        });
    }

    @Override
    public void onLoopEnd() {
        // The loop flag and the play mode are reset before the tab update is queued, so
        // updateTabSelection sees mode 0.
        common.PadState.isLoopActive = false;
        playMode = 0;
        runOnUiThread(this::updateTabSelection);
    }

    /** Premium changed: songs and loops play at the volume the preferences ask for. */
    public void applyVolumeSetting() {
        // 0.5 when the preference is on and 1.0 otherwise, on both channels.
        float volume = AppSettings.get(this).isLoopVolumeDecreased() ? 0.5f : 1.0f;
        app.records.SongPlayer.getInstance().mediaPlayer.setVolume(volume, volume);
    }

    // ---- steps that MainActivity fills in ----

    public void readKitIdFromIntent() {
        // The kit notification opens the app with the kit to show; MainActivity loads it.
        if (this instanceof br.com.dalvelio.pads.MainActivity) {
            ((br.com.dalvelio.pads.MainActivity) this).setKitId(getIntent().getStringExtra("kit_id"));
        }
    }

    /** Shows an interstitial when one is loaded (never for premium users or within the time cap). */
    public void showInterstitialIfAvailable() {
        // The callback passed here does nothing but return Unit.
        adState.InterstitialState.show(this, () -> kotlin.Unit.INSTANCE);
    }

    /** Offers the premium version (the premium screen, once its prices are known). */
    public void showRemoveAdsPrompt() {
        // Callable from any thread, since the work goes to the UI thread.
        runOnUiThread(new StartupTask(this, 1));
    }

    /** Billing tells whether the user has premium. */
    public void onPremiumStatusCallback(boolean premium) {
        // Whatever thread billing calls this on, PremiumRunnable 0 runs on the UI thread.
        runOnUiThread(new PremiumRunnable(0, this, premium));
    }
}
