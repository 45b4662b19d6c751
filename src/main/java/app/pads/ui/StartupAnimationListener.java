/*
 * When the startup animation ends, this hides the background layout, reads the kit id from the
 * intent, refreshes the daily lesson and asks for the notification permission if needed. The start
 * and repeat callbacks do nothing.
 */
package app.pads.ui;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

public final class StartupAnimationListener implements Animation.AnimationListener {
    public final PadsBaseActivity activity;

    public StartupAnimationListener(PadsBaseActivity padsBaseActivity) {
        this.activity = padsBaseActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        PadsBaseActivity padsBaseActivity = this.activity;
        try {
            // Any exception while hiding the layout, such as a null backgroundLayout, is swallowed
            // so the remaining steps still run.
            padsBaseActivity.backgroundLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        padsBaseActivity.readKitIdFromIntent();
        padsBaseActivity.refreshDailyLesson();
        // POST_NOTIFICATIONS needs a runtime request only from API 33; 1234 is the request code
        // the result will carry.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || androidx.core.content.ContextCompat.checkSelfPermission(
                        padsBaseActivity, "android.permission.POST_NOTIFICATIONS")
                        == PackageManager.PERMISSION_GRANTED) {
        } else {
            // The empty first branch means no request is made on older releases or when the
            // permission is already granted.
            androidx.core.app.ActivityCompat.requestPermissions(
                    padsBaseActivity,
                    new String[] {"android.permission.POST_NOTIFICATIONS"},
                    1234);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
