// Stand-in for Firebase Crashlytics' MetaDataStore (Firebase is not on the class path); nothing is written.
package storage;

import java.util.Map;

/**
 * writeKeys writes nothing here, whereas Crashlytics' MetaDataStore writes the keys to a file for
 * the session.
 */
public class MetadataStore {
    /** writeKeyData(sessionId, keys, isInternal) */
    public void writeKeys(String sessionId, Map<?, ?> keys, boolean isInternal) {
    }
}
