package kit;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for fetchChallenge on ChallengeSource. The result field holds the resumed value.
 */
public final class ReadContinuation extends ContinuationImpl {

    public final ChallengeSource owner;
    public Object result;
    public int flags;

    public ReadContinuation(ChallengeSource challengeSource, ContinuationImpl continuation) {
        super(continuation);
        this.owner = challengeSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so fetchChallenge sees a resumption.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.fetchChallenge(this);
    }
}
