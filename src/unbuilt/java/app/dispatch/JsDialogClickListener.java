/*
 * Keeps an untyped target and casts it per branch on each click, so the target's runtime class
 * must match the type chosen at construction or the cast throws ClassCastException.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.rc_2;

/** Forwards a dialog click to a JS-result handler or, for other types, to a presenter. */
public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public JsDialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Types 0, 1 and 2 treat the target as a JsResult and call b, c and a in that order; any
        // other value treats it as an h_2 presenter.
        switch (type) {
            case 0:
                rc_2.b((JsResult) this.target, dialog, which);
                return;
            case 1:
                rc_2.c((JsResult) this.target, dialog, which);
                return;
            case 2:
                rc_2.a((JsResult) this.target, dialog, which);
                return;
            default:
                com.vungle.ads.internal.presenter.h_2.a((com.vungle.ads.internal.presenter.h_2) this.target, dialog, which);
        }
    }
}
