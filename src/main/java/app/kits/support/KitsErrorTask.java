/*
 * Runnable bound to a KitsActivity whose mode picks one action. Mode 0 shows an interstitial
 * through InterstitialState with a q0_2 built from the activity and 12. Mode 1 shows a long toast
 * from the setup_error_file string, and any other mode a short toast with fixed text.
 */
package app.kits.support;

import android.widget.Toast;

import androidx.lifecycle.q0_2;

import adState.InterstitialState;

import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.kits.KitsActivity;

public final class KitsErrorTask implements Runnable {
    public final int mode;
    public final KitsActivity activity;

    public KitsErrorTask(KitsActivity kitsActivity, int mode) {
        this.mode = mode;
        this.activity = kitsActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        KitsActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int state = KitsActivity.DEFAULT_STATE;
                InterstitialState.show(activity, new q0_2(activity, 12));
                break;
            }
            case 1: { // show error toast
                int state = KitsActivity.DEFAULT_STATE;
                // Duration 1 equals Toast.LENGTH_LONG, so this message stays up longer than the
                // default-mode toast.
                Toast.makeText(activity, R.string.setup_error_file, 1).show();
                break;
            }
            default: { // show error toast
                int state = KitsActivity.DEFAULT_STATE;
                Toast.makeText(activity, "INVALID REALPADS FILE", Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
