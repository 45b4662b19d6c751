/*
 * Sends the results of activities started from MainActivity back into it, and also serves as a
 * tick callback. The requestCode fixed at construction picks the branch in b. Code 0 hides the
 * status sprites and then acts on result codes 1001, 1002 or 1005. Code 1 refreshes the kit list
 * or reloads the current kit. Any other code loads the kit named in the result intent and then
 * tries to adopt an imported folder as a user kit. Each kit step runs inside a try block that
 * discards any exception.
 */
package app.kit;

import android.content.Intent;
import android.util.Log;

import br.com.dalvelio.pads.App;
import br.com.dalvelio.pads.MainActivity;

import com.google.ads.mediation.applovin.c_2;

import storage.KitManager;

import java.io.File;

import ralvaria.com.kolbaudiolib.core.OboeAudioCore;

import app.sound.loader.PadSoundManager;
import app.util.ZipExtractor;

/**
 * One instance handles both interfaces. Its requestCode and activity are final, so one handler
 * always takes the same branch.
 */
public final class ActivityResultHandler implements f.b_2, qg.a_2 {
    public final int requestCode;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int i) {
        this.requestCode = i;
        this.activity = mainActivity;
    }

    /**
     * Result codes: 1001 carries a kit id in EXTRA_KIT_ID, 1002 means the kit list changed, 1005
     * asks for the remove-ads offer.
     */
    @Override
    public void b(Object obj) {
        int i = this.requestCode;
        MainActivity mainActivity = this.activity;
        // The cast comes before any branch, so an object that is not an f.a_2 throws
        // ClassCastException here rather than being ignored.
        f.a_2 result = (f.a_2) obj;
        switch (i) {
            case 0:
                OboeAudioCore audioCore = MainActivity.audioCore;
                PadLayout padLayout = mainActivity.padLayout;
                // Hides the status background and its label before handling the result, so even a
                // cancelled result clears them.
                if (padLayout != null) {
                    tg.a_2 statusBackground = padLayout.statusBackground;
                    if (statusBackground != null) {
                        statusBackground.a = false;
                    }
                    if (padLayout.statusLabel != null) padLayout.statusLabel.a = false;
                }
                int i2 = result.a;
                try {
                    // Any result code other than the three below, including a cancelled result,
                    // leaves only the hiding done above.
                    if (i2 == 1001) {
                        Intent intent = result.b;
                        App app = App.INSTANCE;
                        // When the intent has no EXTRA_KIT_ID, getIntExtra returns the literal
                        // default, which is passed to loadKitAsync unchanged.
                        mainActivity.loadKitAsync(intent.getIntExtra("EXTRA_KIT_ID", 1851871617));
                        return;
                    } else if (i2 == 1002) {
                        mainActivity.onKitsChanged();
                        return;
                    } else if (i2 == 1005) {
                        mainActivity.showRemoveAdsPrompt();
                        return;
                    } else {
                        return;
                    }
                } catch (Exception unused) {
                    return;
                }
            // For request code 1, only result 1002 refreshes the list. Every other result code, a
            // cancelled one included, reloads the current kit, so returning from this screen
            // always applies a kit again.
            case 1:
                OboeAudioCore audioCore2 = MainActivity.audioCore;
                mainActivity.getClass();
                int i3 = result.a;
                try {
                    if (i3 == 1002) {
                        mainActivity.onKitsChanged();
                        return;
                    } else {
                        // If PadSoundManager.currentKit is null, this throws NullPointerException,
                        // and the catch below turns that into a silent return.
                        mainActivity.loadKitAsync(PadSoundManager.currentKit.getId());
                        return;
                    }
                } catch (Exception unused2) {
                    return;
                }
            // The two 1001 checks below sit in separate try blocks, so an exception while loading
            // the intent's kit still lets the folder step run.
            default:
                OboeAudioCore audioCore3 = MainActivity.audioCore;
                mainActivity.getClass();
                if (result.a == 1001) {
                    try {
                        Intent intent2 = result.b;
                        App app2 = App.INSTANCE;
                        int intExtra = intent2.getIntExtra("EXTRA_KIT_ID", 1851871617);
                        Log.d("import_problem", "openKitActivityResult");
                        Log.d("import_problem", "" + intExtra);
                        mainActivity.loadKitAsync(intExtra);
                    } catch (Exception unused2) {
                    }
                }
                // renameTo's boolean result is not checked. The kit.json test on the new path is
                // what decides whether anything else happens. For example, nextUserKitId 7 moves
                // realpads to userkit7 and then loads kit 7.
                if (result.a == 1001) {
                    try {
                        // Move an imported kit folder to a new user kit slot and load it if it holds a kit.json
                        File file = new File(new ZipExtractor(mainActivity).getAppDataDir(), "realpads");
                        int h = KitManager.getInstance(mainActivity.getApplicationContext()).nextUserKitId();
                        File file2 = new File(new ZipExtractor(mainActivity).getAppDataDir(), "userkit" + h);
                        file.renameTo(file2);
                        if (new File(file2, "kit.json").exists()) {
                            c_2 c = c_2.c();
                            String path = file2.getPath();
                            String num = Integer.toString(h);
                            c.getClass();
                            // The folder path and the id as a decimal string ("7" for id 7) go to
                            // c_2.r. Then c_2.c().i receives the activity, and only after that is
                            // the new id loaded.
                            c_2.r(path, num, null);
                            c_2.c().i(mainActivity);
                            mainActivity.loadKitAsync(h);
                            return;
                        }
                        return;
                    } catch (Exception unused3) {
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Tick callback: it hands padLayout.statusLabel to bannerAd.b and passes this handler to
     * animationManager.f. It reads padLayout without a null check, so padLayout must already be
     * built when this runs.
     */
    @Override
    public void c(qg.b_2 handler) {
        OboeAudioCore audioCore = MainActivity.audioCore;
        MainActivity mainActivity = this.activity;
        mainActivity.bannerAd.b(mainActivity.padLayout.statusLabel);
        mainActivity.animationManager.f(handler);
    }
}
