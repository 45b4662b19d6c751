// Stand-in for an unidentified R8 string helper (ActionFunction kind 17 merges two strings with c).
package v2;

public final class e_2 {
    public static String c(String a, String b) {
        return a + b;
    }
}
