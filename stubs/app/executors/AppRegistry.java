// Stand-in for Firebase core (FirebaseApp), under the name the decompiled code uses: hands out the component instances the app asks for.
package app.executors;

import installations.Installations;
import installations.InstallationsApi;

public final class AppRegistry {
    private static AppRegistry instance;

    private AppRegistry() {}

    public static synchronized AppRegistry getInstance() {
        // This creates the instance on first call, whereas FirebaseApp.getInstance throws
        // IllegalStateException before initializeApp.
        if (instance == null) instance = new AppRegistry();
        return instance;
    }

    /** Only {@link InstallationsApi} is served. */
    public Object get(Class<?> type) {
        if (type == InstallationsApi.class || type == Installations.class) return Installations.getInstance();
        return null;
    }
}
