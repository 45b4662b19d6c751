/*
 * A Callback whose invoke does nothing and returns Kotlin's Unit, as a Kotlin action with no
 * result is expected to.
 */
package callbacks;

import kotlin.Unit;

/** An action that does nothing (the "kind" only tells the call sites apart). */
public final class EmptyAction implements Callback {
    public final int kind;

    public EmptyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
