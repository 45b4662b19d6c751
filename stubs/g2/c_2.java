// Stand-in for an R8 string-concatenation outline used by the androidx.sqlite driver code.
package g2;

public final class c_2 {
    public static StringBuilder n(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }
}
