// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper (androidx.sqlite is not on the class path).
package l2;

import android.content.Context;

public class h_2 {
    /** context */
    public Context a;
    /** name */
    public String b;
    /** callback */
    public Object c;
    /** useNoBackupDirectory */
    public boolean d;
    /** writeAheadLoggingEnabled */
    public boolean f;
}
