// Stand-in for a merged androidx.sqlite holder (FrameworkSQLiteOpenHelper.DBRefHolder as kind 19).
package x2;

/**
 * Keeps only a kind number, not the database reference that androidx's holder carries.
 */
public final class i_2 {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }
}
