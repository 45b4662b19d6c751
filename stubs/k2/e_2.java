// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (androidx.sqlite is not on the class path).
package k2;

public interface e_2 {
    String getDatabaseName();

    b_2 getWritableDatabase();
}
