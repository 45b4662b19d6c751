// Stand-in for androidx.sqlite.SQLiteStatement (sqlite >= 2.5): l() = step().
package m2;

public interface f_2 {
    boolean l();

    long getLong(int index);
}
