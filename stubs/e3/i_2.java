// Stand-in for a Room class that keeps the opened SupportSQLiteDatabase in e (Room is not on the class path).
package e3;

public class i_2 {
    public k2.b_2 e;
}
