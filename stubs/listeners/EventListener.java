// Stand-in for an unidentified library listener interface merged into ProviderFactory (no member is called).
package listeners;

public interface EventListener {
}
