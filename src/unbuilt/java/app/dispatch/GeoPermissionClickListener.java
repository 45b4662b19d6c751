/*
 * Holds a geolocation callback and origin fixed at construction and, on each click, hands them
 * with the clicked dialog and button index to a static rc_2 handler.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.rc_2;

/** Forwards a geolocation permission dialog click to one of two handlers, selected by {@code type}. */
public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int type) {
        this.type = type;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only 0 is matched exactly, so type 0 calls a and any other value, negative ones
        // included, calls b.
        switch (type) {
            case 0:
                rc_2.a(this.callback, this.origin, dialog, which);
                return;
            default:
                rc_2.b(this.callback, this.origin, dialog, which);
        }
    }
}
