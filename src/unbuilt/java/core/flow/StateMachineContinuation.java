/*
 * Resumption record for a StateMachine that also holds a state source and a value. invokeSuspend
 * stores the result, sets the top bit of state and returns what the owner's resume gives.
 */
package core.flow;

public final class StateMachineContinuation extends ae.ContinuationBase {
    public cf.TimestampResponse stateSource;
    public Object result;
    public int state;
    public final StateMachine owner;
    public Object value;

    public StateMachineContinuation(StateMachine stateMachine, ae.ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
