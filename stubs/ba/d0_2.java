// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): the perf-metric message (obfuscated ba.d0_2), only its builder factory.
package ba;

public class d0_2 {
    public static c0_2 n() {
        return new c0_2();
    }
}
