/*
 * Keeps the loaded consent form in one static slot that any screen can reach. A null instance
 * means there is no form to reopen.
 */
package consent;

import com.google.android.ump.ConsentForm;

/**
 * Present (instance != null) while the user can reopen the consent form, for example from the
 * "send data" preference. Set by ads.ConsentHolder.refreshForm.
 */
public final class DataConsent {
    public static DataConsent instance;

    public final ConsentForm form;

    public DataConsent(ConsentForm form) {
        this.form = form;
    }
}
