// Stand-in for a Pangle SDK init task (context + config) that collects InitListeners.
package initstate;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import sdkinit.InitListener;

public class InitTask {
    private final List<InitListener> listeners = new ArrayList<>();

    public InitTask(Context context, Object config) {
    }

    public void addListener(InitListener listener) {
        listeners.add(listener);
    }
}
