package app.dialogs;

import android.app.Activity;
import android.app.Dialog;

/**
 * app.utils.DialogUtils.showDialogSafely (shows a dialog over the app's immersive screens without
 * breaking their system-UI flags) under the names its callers use.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** Nothing is shown when there is no screen; otherwise as showDialogSafely. */
    public static void show(Dialog dialog, Activity activity) {
        if (activity == null) return;
        app.utils.DialogUtils.showDialogSafely(dialog, activity);
    }

    public static void showDialog(Dialog dialog, Activity activity) {
        show(dialog, activity);
    }
}
