/*
 * Dismiss listener that ConsentTask hands to UMP's loadAndShowConsentFormIfRequired. The form
 * closing, with or without an error, is the single point where the startup flow continues; an
 * error is only logged.
 */
package ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import kotlin.jvm.functions.Function0;

/** Called when a consent form closes: keeps a fresh form for later, then runs onDone (may be null). */
public final class ConsentCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final Function0<?> onDone;

    public ConsentCallback(Activity activity, Function0<?> onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("ADS", "consent form: " + formError.getErrorCode() + " " + formError.getMessage());
        }
        // The form load starts before onDone runs but completes asynchronously, so onDone cannot
        // count on ConsentHolder.consentForm being set yet.
        ConsentHolder.refreshForm(activity);
        if (onDone != null) onDone.invoke();
    }
}
