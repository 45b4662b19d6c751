package json.descriptor;

import app.serial.b_2;

public final class JsonObjectCompanion {
    /**
     * serializer() always returns the shared JsonObjectSerializer.INSTANCE, never a new
     * serializer.
     */
    public final b_2 serializer() {
        return JsonObjectSerializer.INSTANCE;
    }
}
