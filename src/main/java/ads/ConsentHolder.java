/*
 * Static holder shared by the consent and ads code. init() creates the preferences and the UMP
 * consent information once. refreshForm() loads a consent form and publishes it both here and as
 * DataConsent.instance. Until init() runs, consentInformation is null and refreshForm does
 * nothing.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import consent.DataConsent;

/**
 * Consent state and the ads' own preferences (LAST_INTERSTITIAL_SHOWED). Filled by
 * {@link ConsentTask}; {@link #consentForm} is set while the consent form can be shown again
 * (privacy options).
 */
public final class ConsentHolder {
    public static SharedPreferences prefs;
    public static ConsentInformation consentInformation;
    public static ConsentForm consentForm;

    private ConsentHolder() {}

    public static void init(Context context) {
        if (prefs == null) {
            // The application context keeps this static field from holding an activity alive;
            // ads_prefs is private to the app.
            prefs = context.getApplicationContext().getSharedPreferences("ads_prefs", Context.MODE_PRIVATE);
        }
        // The null checks make init repeatable: later calls keep the first instances.
        if (consentInformation == null) {
            consentInformation = UserMessagingPlatform.getConsentInformation(context);
        }
    }

    /** Loads a consent form for later (re)use when the consent service offers one. */
    public static void refreshForm(Context context) {
        ConsentInformation info = consentInformation;
        // Without consent information, or when UMP reports no form available, nothing is loaded
        // and the current form stays.
        if (info == null || !info.isConsentFormAvailable()) return;
        UserMessagingPlatform.loadConsentForm(context,
                form -> {
                    consentForm = form;
                    DataConsent.instance = new DataConsent(form);
                },
                error -> { });
    }
}
