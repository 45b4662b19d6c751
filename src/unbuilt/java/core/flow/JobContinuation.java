/*
 * Resumption record for a JobHandler: invokeSuspend saves the result, sets the top bit of state
 * and passes itself back to the owner's handle method.
 */
package core.flow;

public final class JobContinuation extends ae.ContinuationBase {
    public JobHandler job;
    public Object result;
    public int state;
    public final JobHandler owner;

    public JobContinuation(JobHandler jobHandler, ae.ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = jobHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.handle(this);
    }
}
