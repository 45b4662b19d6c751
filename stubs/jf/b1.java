// Stand-in for internal kotlinx.serialization.internal helpers (hashCodeImpl, Platform isInterface).
package jf;

import kotlin.reflect.KClass;

/**
 * Fixed results in this stub, 0 for every hash and false for every class, unlike kotlinx, which
 * hashes the descriptor's contents and reports true for interfaces.
 */
public final class b1 {
    /** descriptor.hashCodeImpl(typeParams) */
    public static int e(Object descriptor, Object[] typeParams) {
        return 0;
    }

    /** KClass.isInterface() */
    public static boolean g(KClass<?> kClass) {
        return false;
    }
}
