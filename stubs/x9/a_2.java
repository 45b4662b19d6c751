// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): its gauge manager argument (obfuscated x9.a_2), only what task.ImportTask's library kinds name.
package x9;

/**
 * Has no fields or methods in this stub, unlike the Firebase Performance gauge manager it
 * imitates.
 */
public class a_2 {
}
