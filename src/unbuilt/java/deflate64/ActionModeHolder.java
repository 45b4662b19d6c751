/*
 * Holds either an action bar context view, whose animation callbacks it handles, or a 64 KiB byte
 * array; in the byte-array role, state is the next write position and pending records that writing
 * has wrapped.
 */
package deflate64;

import androidx.appcompat.widget.ActionBarContextView;

import anim.AnimationListener;

public final class ActionModeHolder implements AnimationListener {
    public int state;
    public boolean pending;
    public final Object view;


    @Override
    public void onCancel() {
        pending = true;
    }

    @Override
    public void onStart() {
        ActionBarContextView.a((ActionBarContextView) view);
        pending = false;
    }

    @Override
    public void onEnd() {
        // onCancel sets pending, so an end after a cancel skips the view update; onStart clears it
        // again.
        if(pending) return;
        final ActionBarContextView vv = (ActionBarContextView) view;
        vv.f = null;
        ActionBarContextView.b(vv, state);

    }

    // 64 KiB circular buffer, used when this holder serves as the decoder's window
    public ActionModeHolder() {
        this.view = new byte[1 << 16];
    }

    public ActionModeHolder(ActionBarContextView view) {
        this.view = view;
        pending = false;
    }
}
