// Stand-in for com.google.firebase.sessions.SessionData (Firebase is not on the class path).
package ia;

public class h0_2 {
    public h0_2(Object a, Object b, Object c) {
    }
}
