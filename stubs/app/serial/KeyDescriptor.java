// Stand-in for the kotlinx-serialization lambda "{ types[0].classifier }" passed to parametrizedSerializerOrNull (SerializersCache).
package app.serial;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class KeyDescriptor implements Function0<Object> {
    public final List<?> types;
    public final int kind;

    public KeyDescriptor(List<?> types, int kind) {
        this.types = types;
        this.kind = kind;
    }

    /**
     * kind is stored but never read: invoke returns the first type's classifier for every kind, as
     * the library's lambda does.
     */
    @Override
    public Object invoke() {
        return ((KType) types.get(0)).getClassifier();
    }
}
