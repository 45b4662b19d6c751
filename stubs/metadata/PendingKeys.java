// Stand-in for Firebase Crashlytics' UserMetadata.SerializeableKeysMap (Firebase is not on the class path): custom keys waiting to be written.
package metadata;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public class PendingKeys {
    /** The queued write (AtomicReference of a Runnable). */
    public final Object queuedWrite = new AtomicReference<Runnable>(null);
    /** The keys (AtomicMarkableReference of a storage.KeyStore), marked while unsaved. */
    public final Object markedKeys;
    /** Internal keys or the user's custom keys. */
    public final boolean isInternal;
    /** The UserMetadata (session.KeyOwner) the keys belong to. */
    public final Object owner;

    public PendingKeys(Object owner, storage.KeyStore keys, boolean isInternal) {
        this.owner = owner;
        this.markedKeys = new AtomicMarkableReference<>(keys, false);
        this.isInternal = isInternal;
    }
}
