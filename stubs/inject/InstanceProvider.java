// Stand-in for dagger.internal.Factory / javax.inject.Provider: get().
package inject;

public interface InstanceProvider {
    Object get();
}
