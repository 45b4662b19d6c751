/*
 * Resume state for a suspended KitRemoteSource.fetchKitDetails call. invokeSuspend stores the
 * resumed value in result and sets the sign bit of flags. It then calls fetchKitDetails again with
 * 0, null and this object as the continuation, so the saved fields carry the state forward.
 */
package kit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public final KitRemoteSource owner;
    public Object result;
    public int flags;
    public int label;
    public String name;

    public FetchContinuation(KitRemoteSource kitRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = kitRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchKitDetails(0, null, this);
    }
}
