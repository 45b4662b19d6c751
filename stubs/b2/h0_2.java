// Stand-in for androidx.room.SharedSQLiteStatement (Room is not on the class path).
package b2;

import app.lesson.RoomDatabase;

public class h0_2 {
    public RoomDatabase a;

    /** createQuery() */
    public String b() {
        // This returns null, whereas Room's subclasses return the statement's SQL.
        return null;
    }
}
