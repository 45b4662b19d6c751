/*
 * Contract for recording a breadcrumb from a Bundle plus a string.
 */
package core.callbacks;

import android.os.Bundle;

public interface ListenerSet {
    void logBreadcrumb(Bundle bundle, String str);
}
