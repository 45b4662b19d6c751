/*
 * Resume state for a suspended KitRemoteSource.fetchKit call. invokeSuspend stores the resumed
 * value in result and sets the sign bit of flags. It then calls fetchKit again with 0 and this
 * object, and label is kept alongside.
 */
package kit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {

    public final KitRemoteSource owner;
    public Object result;
    public int flags;
    public int label;

    public RetryContinuation(KitRemoteSource kitRemoteSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = kitRemoteSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchKit(0, this);
    }
}
