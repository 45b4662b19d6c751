// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): the application process state (obfuscated ba.l_2), only what task.ImportTask's library kinds name.
package ba;

public class l_2 {
}
