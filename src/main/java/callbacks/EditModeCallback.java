/*
 * Timer callback that hands its timer handler to the engine's f on every firing. It then shows the
 * edit hint once, and only while edit mode is still on.
 */
package callbacks;

import android.widget.Toast;

import app.kit.PadCell;
import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;

/** Fires half a second after edit mode is switched on: if it is still on, tells the user what to do. */
public final class EditModeCallback implements qg.a_2 {
    public MainActivity activity;
    public boolean handled;

    @Override
    public void c(qg.b_2 timerHandler) {
        activity.getEngine().f(timerHandler);
        // handled makes the toast one-shot per instance; a firing after edit mode was switched off
        // shows nothing and leaves handled false.
        if (handled || !PadCell.editMode) return;
        handled = true;
        activity.runOnUiThread(() -> Toast.makeText(activity, R.string.pad_edit_hint, Toast.LENGTH_SHORT).show());
    }
}
