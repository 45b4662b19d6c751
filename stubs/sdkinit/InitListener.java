// Stand-in for the Pangle SDK init listener type passed to ProviderFactory.initialize.
package sdkinit;

public interface InitListener {
}
