// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): the perf-metric builder (obfuscated ba.c0_2), only the setters task.ImportTask's library kinds call (no-ops).
package ba;

public class c0_2 {
    public void h(u_2 networkRequestMetric) {
    }

    public void j(a0_2 gaugeMetric) {
    }

    public void k(o0_2 traceMetric) {
    }
}
