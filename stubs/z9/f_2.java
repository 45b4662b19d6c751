// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): its transport manager (obfuscated z9.f_2), only the send call task.ImportTask's library kinds make (no-op).
package z9;

public class f_2 {
    /**
     * Empty here, so no metric is logged or sent, unlike Firebase Performance's transport manager.
     */
    public void d(ba.c0_2 metric, ba.l_2 processState) {
    }
}
