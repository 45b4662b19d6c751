/*
 * Resume state for a suspended KitLookupSource.fetchKitInfo call. On resumption it stores the
 * value in result and sets the sign bit of flags. It then calls fetchKitInfo again with null and
 * this object as the continuation.
 */
package kit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public final KitLookupSource owner;
    public Object result;
    public int flags;

    public LoadContinuation(KitLookupSource kitLookupSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = kitLookupSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchKitInfo(null, this);
    }
}
