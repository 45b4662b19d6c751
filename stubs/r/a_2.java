// Stand-in for androidx.browser's CustomTabsCallback (not on the class path): the member the app's merged runnable calls.
package r;

import android.os.Bundle;

public class a_2 {
    public void onActivityResized(int height, int width, Bundle extras) {
    }
}
