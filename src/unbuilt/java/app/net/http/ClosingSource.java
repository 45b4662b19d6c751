/*
 * Forwarding source whose close takes effect once. The flag in closeState is checked and set under
 * the owner's lock, so repeat calls return early, and only the first call closes the delegate and
 * then releases the object held in closeState.b, both outside the lock.
 */
package app.net.http;

import com.facebook.rebound.f_2;

import database.DatabaseParams;

import streams.ForwardingSource;
import streams.Source;

public final class ClosingSource extends ForwardingSource {

    public final f_2 closeState;
    public final Cache owner;

    public ClosingSource(Cache owner, f_2 closeState, Source delegate) {
        super(delegate);
        this.owner = owner;
        this.closeState = closeState;
    }

    @Override
    public final void close() {
        synchronized (owner) {
            if (closeState.a) {
                return;
            }
            closeState.a = true;
        }
        super.close();
        ((DatabaseParams) closeState.b).release();
    }
}
