/*
 * Abstract base whose toString returns content(), so each subclass defines its text only once. The
 * static companion's serializer() returns JsonPrimitiveSerializer.INSTANCE.
 */
package json.descriptor;

import app.serial.e_2;

@e_2(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive extends ReplacedElement {
    public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

    @Override
    public String toString() {
        return content();
    }

    public abstract String content();
}
