// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.OpenHelper (androidx.sqlite is not on the class path).
package l2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Version fixed at 1, callback ignored; androidx's OpenHelper uses the callback.
 */
public class g_2 extends SQLiteOpenHelper {
    public g_2(Context context, String name, Object dbRef, Object callback) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
