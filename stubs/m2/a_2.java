// Stand-in for androidx.sqlite.driver.SupportSQLiteConnection (sqlite >= 2.5).
package m2;

public class a_2 {
    public final k2.b_2 db;

    public a_2(k2.b_2 db) {
        this.db = db;
    }
}
