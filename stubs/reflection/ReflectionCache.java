// Stand-in for the Kotlin standard library's cached Throwable.addSuppressed method (PlatformImplementations.ReflectThrowable).
package reflection;

import java.lang.reflect.Method;

public final class ReflectionCache {
    public static Method addSuppressedMethod;

    static {
        try {
            addSuppressedMethod = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            addSuppressedMethod = null;
        }
    }

    private ReflectionCache() {
    }
}
