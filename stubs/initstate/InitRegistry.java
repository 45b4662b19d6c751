// Stand-in for the Pangle SDK registry of running init tasks (keyed by config id).
package initstate;

import java.util.HashMap;
import java.util.Map;

public final class InitRegistry {
    public static final Map<Object, Object> tasks = new HashMap<>();
}
