// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): its perf-metric message (obfuscated ba.o0_2, the trace metric), only what task.ImportTask's library kinds name.
package ba;

public class o0_2 {
}
