/*
 * serializer() always returns the shared JsonPrimitiveSerializer.INSTANCE.
 */
package json.descriptor;

import app.serial.b_2;

public final class JsonPrimitiveCompanion {
    public final b_2 serializer() {
        return JsonPrimitiveSerializer.INSTANCE;
    }
}
