// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): its perf-metric message (obfuscated ba.a0_2, the gauge metric), only what task.ImportTask's library kinds name.
package ba;

public class a0_2 {
}
