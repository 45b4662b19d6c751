// Stand-in for an ad SDK's internal event dispatcher (EventHandler), only the member app.lesson.ActionRunnable kind 1 calls (no-op).
package events;

import java.util.HashMap;

public class EventHandler {
    public static void handle(EventHandler handler, HashMap<?, ?> event) {
    }
}
