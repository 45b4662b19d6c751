// Stand-in for androidx.sqlite.driver.SupportSQLiteDriver (sqlite >= 2.5); b = its open helper.
package d2;

public class SupportSQLiteDriver {
    public Object b;
}
