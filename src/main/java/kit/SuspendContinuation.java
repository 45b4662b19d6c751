/*
 * Resume state for a suspended KitRemoteSource.fetchAppKits call. Unlike its siblings, it accepts
 * any Continuation as parent. On resumption it keeps the value in result, sets the sign bit of
 * flags and calls fetchAppKits with itself.
 */
package kit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {

    public final KitRemoteSource owner;
    public Object result;
    public int flags;

    public SuspendContinuation(KitRemoteSource kitRemoteSource, Continuation continuation) {
        super(continuation);
        this.owner = kitRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchAppKits(this);
    }
}
