// Stand-in for kotlinx.serialization.descriptors.ContextDescriptor (private in kotlinx-serialization-core).
package gf;

import kotlin.reflect.KClass;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Not a SerialDescriptor and has no equals or hashCode here, unlike kotlinx, whose
 * ContextDescriptor delegates to original and compares both original and kClass.
 */
public final class b_2 {
    public final SerialDescriptor original;
    public final KClass<?> kClass;

    public b_2(SerialDescriptor original, KClass<?> kClass) {
        this.original = original;
        this.kClass = kClass;
    }
}
