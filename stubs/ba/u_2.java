// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): its perf-metric message (obfuscated ba.u_2, the network request metric), only what task.ImportTask's library kinds name.
package ba;

public class u_2 {
}
