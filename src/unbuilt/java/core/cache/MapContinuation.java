/*
 * Resumption record for SyncLock.requestSignedChallenge. It keeps the owner, a cache map and the
 * last result, and re-enters the owner with itself when resumed.
 */
package core.cache;

import ae.ContinuationBase;

import app.util4.SyncLock;

import java.util.Map;

public final class MapContinuation extends ContinuationBase {
    public Map cacheMap;

    public Object result;
    public int state;
    public final SyncLock owner;

    public MapContinuation(SyncLock syncLock, app.coroutines.SafeContinuation safeContinuation) {
        super(safeContinuation);
        this.owner = syncLock;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of state while keeping its lower bits.
        this.state |= Integer.MIN_VALUE;
        return this.owner.requestSignedChallenge(null, this);
    }
}
