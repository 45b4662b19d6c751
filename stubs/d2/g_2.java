// Stand-in for the androidx.sqlite SupportSQLiteDriver.open(fileName) lambda (sqlite >= 2.5): driver and file name.
package d2;

public class g_2 {
    public SupportSQLiteDriver a;
    public String b;
}
