/*
 * Turns touches on a pad's body into pad actions. It reads the pad through its owner, which must
 * be a PadCell. A press either opens the pad editor in edit mode or hands the pad to
 * PadSoundManager.releasePad. Lifting the finger releases only pads that don't loop.
 */
package ui;

import android.content.Intent;

import app.kit.PadCell;
import app.kit.PadSample;
import app.sound.loader.PadSoundManager;
import br.com.dalvelio.pads.MainActivity;
import br.com.dalvelio.pads.edit.PadEditActivity;

/**
 * A pad's tiled body on the pad screen (kind 1). Pressing it plays the pad's sound, or in edit mode
 * opens the pad editor; letting go unlights a pad that doesn't loop.
 */
public final class DismissHandler extends zg.a_2 {
    public final Object owner;
    public final int kind;

    public DismissHandler(Object owner, float x, float y, float width, float height, lh.c_2 region, int kind) {
        super(x, y, width, height, region);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean v(ch.b_2 touchEvent, float localX, float localY) {
        PadCell cell = (PadCell) owner;
        PadSample pad = cell.kit;
        // A cell with no sample bound yet leaves the touch unhandled.
        if (pad == null) return false;
        if (touchEvent.a()) {
            if (PadCell.editMode) {
                MainActivity main = PadCell.mainActivity;
                Intent intent = new Intent(main, PadEditActivity.class);
                intent.putExtra("pad_pos", pad.getPosition());
                // Edit mode lasts for one press: it is cleared before the editor starts, so the
                // next press plays again.
                PadCell.editMode = false;
                main.launchForResult(intent, main.secondSupportLauncher);
                return true;
            }
            if (pad.isLoop()) PadCell.currentMode = pad.index;
            PadSoundManager.INSTANCE.releasePad(pad);
            return true;
        }
        // A looping pad skips this branch and stays as it is when the finger lifts.
        if (touchEvent.d == 1 && !pad.isLoop()) {
            pad.release();
            return true;
        }
        return false;
    }
}
