// Stand-in for Google User Messaging Platform (UMP consent): ConsentInformation; consent is obtained at once, no form needed.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private int consentStatus = ConsentStatus.UNKNOWN;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // Unlike the UMP library, which fetches consent status asynchronously and can report
        // REQUIRED or fail, this sets OBTAINED at once.
        consentStatus = ConsentStatus.OBTAINED;
        if (onSuccess != null) onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() { return consentStatus; }
    public boolean canRequestAds() { return consentStatus == ConsentStatus.OBTAINED || consentStatus == ConsentStatus.NOT_REQUIRED; }
    public boolean isConsentFormAvailable() { return false; }
    public void reset() { consentStatus = ConsentStatus.UNKNOWN; }
}
