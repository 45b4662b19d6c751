// Stand-in for kotlinx.serialization.json.internal.AbstractJsonTreeEncoder (internal in kotlinx-serialization-json).
package lf;

import java.util.ArrayList;
import kotlinx.serialization.json.JsonElement;

/**
 * N stores nothing, unlike kotlinx's tree encoders.
 */
public class m_2 {
    /** tag stack */
    public final ArrayList<Object> a = new ArrayList<>();

    /** putElement(key, element) */
    public void N(String key, JsonElement element) {
    }
}
