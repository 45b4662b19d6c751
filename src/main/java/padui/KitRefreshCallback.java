/*
 * Shows the new-kits status text on the pad screen's scene when the layout's configurator reports
 * new kits, then schedules a short follow-up through ActivityResultHandler kind 0.
 */
package padui;

import app.kit.ActivityResultHandler;
import app.kit.PadLayout;
import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;

/**
 * Runs once after a kit is bound to the pads (kind 3): when the server lists kits that are new
 * since the last look, the kit store button gets its "new" badge.
 */
public final class KitRefreshCallback implements qg.a_2 {
    public final MainActivity activity;
    public final int kind;

    public KitRefreshCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void c(qg.b_2 timerHandler) {
        MainActivity main = activity;
        main.getEngine().f(timerHandler);
        PadLayout layout = main.padLayout;
        // Returns before any change when the pad layout is not built yet or no new kits are
        // flagged.
        if (layout == null || !layout.configurator.newKitsAvailable) return;
        layout.statusBackground.a = true;
        // Attaches the background only when the scene does not already hold it, so a second run
        // does not attach it twice.
        if (main.getScene().indexOf(layout.statusBackground) < 0) main.getScene().attachChild(layout.statusBackground);
        if (layout.statusLabel != null) main.getScene().detachChild(layout.statusLabel);
        layout.showStatusText(main.getString(R.string.kits_new));
        main.getEngine().registerHandler(new qg.b_2(0.1f, false, new ActivityResultHandler(main, 0)));
    }
}
