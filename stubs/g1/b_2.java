// Stand-in for androidx.datastore.preferences.core.MutablePreferences (DataStore is not on the class path).
package g1;

import java.util.Map;

/**
 * Nothing is stored in this stub: set and remove do nothing and asMap gives null, unlike
 * DataStore, which keeps the values and always returns a map.
 */
public class b_2 {
    /** asMap() */
    public Map<e_2<?>, Object> a() {
        return null;
    }

    /** remove(key) */
    public void c(e_2<?> key) {
    }

    /** set(key, value) */
    public void d(e_2<?> key, Object value) {
    }
}
