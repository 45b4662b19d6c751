/*
 * Supplies the shared StateSerializer instance as its serializer.
 */
package core.flow;

public final class SerializerHolder {

    public final app.serial.KSerializerLike serializer() {
        return StateSerializer.INSTANCE;
    }
}
