// Stand-in for a Pangle SDK initializer interface merged into app.util2.ProviderFactory (no member is called).
package sdkinit;

public interface SdkInitializer {
}
