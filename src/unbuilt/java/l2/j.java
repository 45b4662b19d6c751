/*
 * Wraps a SQLiteStatement. h executes it and returns the number of rows changed, from
 * executeUpdateDelete.
 */
package l2;

import android.database.sqlite.SQLiteStatement;

public final class j extends i_2 implements k2.f_2 {
    public final SQLiteStatement b;

    public j(SQLiteStatement b) {
        super(b);
        this.b = b;
    }

    public final int h() {
        return this.b.executeUpdateDelete();
    }
}
