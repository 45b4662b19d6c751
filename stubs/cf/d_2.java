// Stand-in for an unidentified library class (ActionFunction kind 2 calls b(null) on it).
package cf;

public class d_2 {
    public void b(Object value) {
    }
}
