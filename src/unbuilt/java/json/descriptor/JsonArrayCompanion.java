/*
 * serializer() always returns the shared JsonArraySerializer.INSTANCE.
 */
package json.descriptor;

import app.serial.b_2;

public final class JsonArrayCompanion {
    public final b_2 serializer() {
        return JsonArraySerializer.INSTANCE;
    }
}
