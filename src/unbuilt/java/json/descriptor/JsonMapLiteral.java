/*
 * Adds nothing to JsonContainer and passes settings and operator straight to its constructor.
 */
package json.descriptor;

public final class JsonMapLiteral extends JsonContainer {
    public JsonMapLiteral(JsonSettings settings, j8.b_2 operator) {
        super(settings, operator);
    }
}
