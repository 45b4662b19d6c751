// Stand-in for an unidentified Dagger-provided singleton (datatransport module) returned by ProviderFactory.get().
package instances;

public final class Singleton {
    private static final Singleton INSTANCE = new Singleton();

    public static Singleton getInstance() {
        return INSTANCE;
    }
}
