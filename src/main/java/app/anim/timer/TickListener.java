/*
 * Receives IntervalTimer ticks. The firing timer is passed in, so one listener can serve several
 * timers.
 */
package app.anim.timer;

public interface TickListener {
    void onTick(IntervalTimer timer);
}
