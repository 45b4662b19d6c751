/*
 * Singleton primitive whose content is always the text null. Because JsonPrimitive.toString
 * returns content(), printing it also gives null, and both the annotation and serializer() name
 * JsonNullSerializer.
 */
package json.descriptor;

import app.serial.b_2;
import app.serial.e_2;

@e_2(with = JsonNullSerializer.class)
public final class JsonNull extends JsonPrimitive {
    public static final JsonNull INSTANCE = new JsonNull();

    @Override
    public final String content() {
        return "null";
    }

    public final b_2 serializer() {
        return JsonNullSerializer.INSTANCE;
    }
}
