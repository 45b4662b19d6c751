// Missing listener of the kit customizer's cell grid (app.records.RecordListAdapter type 2), written
// from its caller.
package app.records;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.ralvaria.kolb_general.custom.TelveNiaActivity;

import app.pads.ui.AppSettings;
import br.com.dalvelio.pads.MainActivity;
import premium.PremiumAccessManager;

/**
 * A picture cell of the customizer grid. The first three cells are free; from position 3 on a
 * user who is not premium is offered the premium version instead (the crown the grid shows).
 * A cell of the sticker folder adds the picture as a sticker in the middle of the drum; a cell of
 * an element folder (crash, tom, kick) makes it the drum, of that type, with its colours.
 */
public final class CellClickListener implements View.OnClickListener {
    /**
     * Positions 0 to 2 are never gated; from 3 on, the premium check applies.
     */
    public final int position;
    public final RecordListAdapter adapter;
    public final Drawable drawable;
    /** The cell's asset folder: "sticker", "crash", "tom" or "kick". */
    public final String folder;
    /** The cell's asset path, e.g. "customizerKit/crash/crash0.png". */
    public final String path;

    public CellClickListener(int position, RecordListAdapter adapter, Drawable drawable, String folder, String path) {
        this.position = position;
        this.adapter = adapter;
        this.drawable = drawable;
        this.folder = folder;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context must be a TelveNiaActivity, or the cast throws ClassCastException.
        TelveNiaActivity activity = (TelveNiaActivity) adapter.getContext();
        // The premium check comes before the drawable check, so a locked cell prompts even without
        // a picture. A non-premium tap at position 3 never reaches setMainImage or addSticker.
        if (position >= 3 && !AppSettings.getInstance(activity).isPremium()) {
            MainActivity host = PremiumAccessManager.mainActivity;
            // PremiumAccessManager.mainActivity may be null. Then the tap only logs an error and
            // changes nothing.
            if (host != null) {
                host.showRemoveAdsPrompt();
            } else {
                Log.e("PremiumAccessManager", "MainActivity is not available");
            }
            return;
        }
        // A free or unlocked cell with no drawable does nothing.
        if (drawable == null) return;
        if ("sticker".equals(folder)) {
            activity.addSticker(drawable, path, 0, 0.5f, 0.5f);
        } else {
            // Only element cells enable the colour buttons; a sticker leaves them as they were.
            activity.setMainImage(drawable, folder, path, true);
            activity.setColorButtonsEnabled(true);
        }
    }
}
