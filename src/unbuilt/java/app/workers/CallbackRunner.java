/*
 * Runs the processor on the stored payload when executed. Both kind branches make the same call,
 * so kind does not change the behaviour.
 */
package app.workers;

import app.payload.Payload;
import process.Processor;

public final class CallbackRunner implements Runnable {

    public final int kind;
    public final Payload argument;
    public final Processor target;

    public CallbackRunner(Processor target, Payload argument, int i){
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.process(this.argument);
                break;
            default:
                this.target.process(this.argument);
        }
    }
}
