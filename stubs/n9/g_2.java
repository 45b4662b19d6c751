// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): its intent handler (obfuscated n9.g_2), only the call task.ImportTask's library kind 5 makes (no-op).
package n9;

public class g_2 {
    public void b(android.content.Intent intent) {
    }
}
