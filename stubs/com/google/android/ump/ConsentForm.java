// Stand-in for Google User Messaging Platform (UMP consent): ConsentForm; showing it dismisses at once with consent kept.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    /** Number of times any stand-in form was shown (for tests). */
    public static volatile int shownCount;

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        shownCount++;
        // The listener runs before show returns; the real form calls back only after the user
        // closes it.
        if (listener != null) listener.onConsentFormDismissed(null);
    }
}
