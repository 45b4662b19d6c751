// Stand-in for AndEngine: TimerHandler under a readable name (same as qg.b_2).
package handlers;

public class DelayedHandler extends qg.b_2 {
    public DelayedHandler(float interval, boolean repeat, qg.a_2 callback) {
        super(interval, repeat, callback);
    }

    public DelayedHandler(float interval, qg.a_2 callback) {
        super(interval, false, callback);
    }
}
