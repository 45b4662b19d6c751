// Stand-in for an unidentified library holder whose a.a is a key prefix (ActionFunction kind 7).
package ic;

public class a_2 {
    public Named a;

    public static class Named {
        public String a;
    }
}
