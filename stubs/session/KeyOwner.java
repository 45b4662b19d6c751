// Stand-in for Firebase Crashlytics' UserMetadata (Firebase is not on the class path): the session's metadata store and id.
package session;

public class KeyOwner {
    /** The storage.MetadataStore. */
    public final Object store;
    /** The session id (String). */
    public final Object id;

    public KeyOwner(Object store, Object id) {
        this.store = store;
        this.id = id;
    }
}
