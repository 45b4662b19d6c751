// Stand-in for com.google.firebase.sessions.settings.SessionConfigs defaults (Firebase is not on the class path).
package la;

public class h_2 {
    /** default session configs */
    public static Object b;
}
