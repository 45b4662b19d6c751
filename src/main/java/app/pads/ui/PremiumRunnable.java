/*
 * Runs a deferred action chosen by type, using a payload and a boolean flag. Type 0 applies a
 * billing result to the activity. The premium setting, the banner, the volume and an ActivityTask
 * change only when the flag differs from the stored premium state, and a StartupTask of type 4 is
 * posted either way. Type 3 toggles a PadEditActivity button. The remaining types pass the payload
 * and flag to static methods of imported classes.
 */
package app.pads.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import adState.BannerState;

import br.com.dalvelio.funkbrasil.R;
import br.com.dalvelio.pads.MainActivity;
import br.com.dalvelio.pads.edit.PadEditActivity;

import com.applovin.impl.l4_2;
import com.inmobi.media.f9_2;
import com.inmobi.media.ub_2;
import com.inmobi.media.z4_2;

import java.util.Objects;

public final class PremiumRunnable implements Runnable {
    public final int type;
    public final Object payload;
    public final boolean flag;

    public PremiumRunnable(int type, Object payload, boolean flag) {
        this.type = type;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean flag = this.flag;
        Object payload = this.payload;
        switch (type) {
            case 0:
                PadsBaseActivity padsBaseActivity = (PadsBaseActivity) payload;
                padsBaseActivity.getClass();
                Log.e("xxx", "BILLING: OK");
                // A true flag means premium: the banner becomes INVISIBLE, which keeps its layout
                // space, and is disabled. A false flag with a stored premium state reverses both.
                if (flag && !AppSettings.get(padsBaseActivity).isPremium()) {
                    AppSettings.get(padsBaseActivity).setPremium(true);
                    View bannerView = BannerState.view;
                    // requireNonNull throws NullPointerException when no banner view is held, and
                    // by then the premium setting has already been written.
                    Objects.requireNonNull(bannerView);
                    bannerView.setVisibility(View.INVISIBLE);
                    BannerState.view.setEnabled(false);
                    padsBaseActivity.applyVolumeSetting();
                    // The activity must be a MainActivity for this cast to succeed.
                    MainActivity mainActivity = (MainActivity) padsBaseActivity;
                    mainActivity.runOnUi(new ActivityTask(mainActivity, 6));
                } else if (!flag && AppSettings.get(padsBaseActivity).isPremium()) {
                    AppSettings.get(padsBaseActivity).setPremium(false);
                    View bannerView = BannerState.view;
                    Objects.requireNonNull(bannerView);
                    bannerView.setVisibility(View.VISIBLE);
                    BannerState.view.setEnabled(true);
                    padsBaseActivity.applyVolumeSetting();
                    MainActivity mainActivity2 = (MainActivity) padsBaseActivity;
                    mainActivity2.runOnUi(new ActivityTask(mainActivity2, 6));
                }
                // The task is posted to the main Looper, so the StartupTask of type 4 runs on the
                // UI thread one second later even when run() is called on another thread.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new StartupTask(padsBaseActivity, 4), 1000L);
                return;
            case 1:
                l4_2.k((l4_2) payload, flag);
                return;
            case 2:
                com.vungle.ads.internal.ui.d_2.e(flag, (com.vungle.ads.internal.ui.d_2) payload);
                return;
            case 3:
                // A true flag hides the bt_default frame with GONE, which removes its space; false
                // shows it.
                PadEditActivity padEditActivity = (PadEditActivity) payload;
                int defaultIndex = PadEditActivity.DEFAULT_INDEX;
                ((FrameLayout) padEditActivity.findViewById(R.id.bt_default))
                        .setVisibility(flag ? View.GONE : View.VISIBLE);
                return;
            case 4:
                f9_2.z((f9_2) payload, flag);
                return;
            case 5:
                ub_2.a((Context) payload, flag);
                return;
            default:
                z4_2.a((z4_2) payload, null, flag);
                return;
        }
    }

    /**
     * Builds the type 2 form directly, taking the flag first and the payload second.
     */
    public PremiumRunnable(boolean value, com.vungle.ads.internal.ui.d_2 object) {
        this.type = 2;
        this.flag = value;
        this.payload = object;
    }
}
