// Stand-in for Firebase Crashlytics' KeysMap (Firebase is not on the class path): the custom keys and values.
package storage;

import java.util.HashMap;
import java.util.Map;

public class KeyStore {
    /**
     * A plain map with no cap on how many keys are kept or how long they are, unlike Crashlytics'
     * KeysMap, which limits both.
     */
    public final Map<String, String> keyValues = new HashMap<>();
}
