// Stand-in for com.google.firebase.components.ComponentFactory as merged into ProviderFactory/DelegatingHandler (create(ComponentContainer) is left out: they do not implement it).
package components;

public interface ComponentFactory {
}
