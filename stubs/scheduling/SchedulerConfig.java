// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.
package scheduling;

import java.util.Map;
import priority.Priority;

public final class SchedulerConfig {
    public final Object clock;
    public final Map<Priority, ConfigValue> values;

    /**
     * Any map is accepted here, while the library's builder throws unless every Priority has a
     * value.
     */
    public SchedulerConfig(Object clock, Map<Priority, ConfigValue> values) {
        this.clock = clock;
        this.values = values;
    }
}
