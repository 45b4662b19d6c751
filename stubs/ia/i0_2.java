// Stand-in for a firebase-sessions class whose a.a(null) builds fresh session data (Firebase is not on the class path).
package ia;

public class i0_2 {
    public Source a;

    public static class Source {
        public Object a(Object value) {
            return null;
        }
    }
}
