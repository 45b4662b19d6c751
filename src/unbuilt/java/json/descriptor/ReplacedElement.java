/*
 * Abstract base with no members besides a static companion, whose serializer() returns
 * JsonElementSerializer.INSTANCE.
 */
package json.descriptor;

import app.serial.e_2;

@e_2(with = JsonElementSerializer.class)
public abstract class ReplacedElement {
    public static final JsonElementCompanion Companion = new JsonElementCompanion();
}
