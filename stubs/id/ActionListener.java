// Stand-in for javax.inject.Provider (Dagger, as used by datatransport/Firebase): get().
package id;

public interface ActionListener {
    Object get();
}
