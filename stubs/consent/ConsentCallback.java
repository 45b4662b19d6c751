// Stand-in for the UMP consent SDK (com.google.android.ump): its R8 lambda group consent.ConsentCallback, only the form-loaded listener that app.lesson.ActionRunnable kind 16 hands to UserMessagingPlatform.loadConsentForm (no-op).
package consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.jvm.functions.Function0;

public final class ConsentCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final int kind;
    public final Activity activity;
    public final Function0<?> callback;

    public ConsentCallback(int kind, Activity activity, Function0<?> callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
    }
}
