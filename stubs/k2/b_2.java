// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (androidx.sqlite is not on the class path).
package k2;

public interface b_2 {
    /** compileStatement(sql) */
    Object B(String sql);
}
