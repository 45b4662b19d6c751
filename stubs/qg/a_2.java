// Stand-in for AndEngine: ITimerCallback (obfuscated qg.a_2).
package qg;

public interface a_2 {
    /** Called when the timer handler fires. */
    void c(b_2 timerHandler);
}
