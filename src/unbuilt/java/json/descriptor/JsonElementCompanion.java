/*
 * serializer() always returns the shared JsonElementSerializer.INSTANCE.
 */
package json.descriptor;

import app.serial.b_2;

public final class JsonElementCompanion {
    public final b_2 serializer() {
        return JsonElementSerializer.INSTANCE;
    }
}
