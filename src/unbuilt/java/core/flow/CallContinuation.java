/*
 * Resumption record for Scheduler.schedule: invokeSuspend stores the result, sets the top bit of
 * state and calls schedule again with null and itself.
 */
package core.flow;

public final class CallContinuation extends ae.ContinuationBase {
    public Object result;
    public int state;
    public final Scheduler owner;

    public CallContinuation(Scheduler scheduler, ae.ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = scheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.schedule(null, this);
    }
}
