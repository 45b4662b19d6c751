package kit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for fetchKits on KitListSource. The result field holds the resumed value.
 */
public final class ReadContinuation extends ContinuationImpl {

    public final KitListSource owner;
    public Object result;
    public int flags;

    public ReadContinuation(KitListSource kitListSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = kitListSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so fetchKits sees a resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchKits(this);
    }
}
