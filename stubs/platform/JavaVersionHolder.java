// Stand-in for the Kotlin standard library's platform-version check (PlatformImplementations) that picks reflective addSuppressed; null means the direct call.
package platform;

public final class JavaVersionHolder {
    public static Integer version;

    private JavaVersionHolder() {
    }
}
