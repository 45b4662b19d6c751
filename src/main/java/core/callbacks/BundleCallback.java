/*
 * Callback contract that receives a single Bundle as its result.
 */
package core.callbacks;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(Bundle bundle);
}
