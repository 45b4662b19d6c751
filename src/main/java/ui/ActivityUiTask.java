/*
 * Runs one of two pad-screen steps on the UI thread, picked by kind. Kind 4 sets up and loads the
 * shared banner kept in BannerState, and every other kind, not only 6, shows the kits hint button
 * in the engine scene. Each step returns early when its views or scene are not ready yet, so
 * running it too soon does nothing.
 */
package ui;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.BannerAdListener;
import ads.ConsentTask;
import adState.BannerState;
import app.kit.MainActivityTask;
import app.pads.ui.AppSettings;
import br.com.dalvelio.funkbrasil.R;

import app.kit.PadLayout;
import br.com.dalvelio.pads.MainActivity;
import guide.KitsHint;
import storage.KitManager;

/**
 * A pad-screen step that runs on the UI thread, chosen by kind: 4 (after consent) loads the banner
 * above the pads, which the pad screen made at its start (hidden for premium users, for whom it
 * comes back when premium ends), 6 shows the hint that points at the kit store until
 * the store has been opened once.
 */
public final class ActivityUiTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public ActivityUiTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity main = activity;
        switch (kind) {
            case 4:
                AdView banner = BannerState.view;
                // A banner that already has an ad unit id was set up before, so running kind 4
                // again loads nothing a second time. A banner not made yet also ends here.
                if (banner == null || banner.getAdUnitId() != null) return;
                banner.setAdUnitId(ConsentTask.BANNER_AD_UNIT_ID);
                banner.setAdSize(AdSize.BANNER);
                banner.setAdListener(new BannerAdListener(ConsentTask.BANNER_AD_UNIT_ID, new MainActivityTask(main, 0), main));
                // Premium users still get a loaded ad, but the banner is made INVISIBLE, which
                // keeps its place in the layout, and is disabled.
                if (AppSettings.get(main).isPremium()) {
                    banner.setVisibility(android.view.View.INVISIBLE);
                    banner.setEnabled(false);
                }
                banner.loadAd(new AdRequest.Builder().build());
                break;
            default:
                PadLayout layout = main.padLayout;
                if (layout == null || main.getScene() == null) return;
                SharedPreferences prefs = KitManager.getInstance(main).preferences;
                // The flag is stored once the kit store has been opened, and from then on this
                // step shows no hint.
                if (prefs.getBoolean("br.com.padmaker.funkbrasil.kitstouched", false)) return;
                KitsHint.enabled = true;
                layout.getKitsHintButton().a = true;
                // The button is attached and registered only when it is absent, so repeated runs
                // never add it to the scene or its touch areas twice.
                if (main.getScene().indexOf(layout.getKitsHintButton()) < 0) {
                    main.getScene().attachChild(layout.getKitsHintButton());
                    main.getScene().registerTouchArea(layout.getKitsHintButton());
                }
                break;
        }
    }
}
