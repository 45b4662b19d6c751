// Stand-in for androidx.room.RoomDatabase (Room is not on the class path).
package app.lesson;

public class RoomDatabase {
    /** assertNotMainThread() */
    public void a() {
    }

    /** assertNotSuspendingTransaction() */
    public void b() {
    }

    /** getOpenHelper() */
    public k2.e_2 g() {
        // This returns null, whereas Room returns the database's open helper.
        return null;
    }

    /** createOpenHelper(config) */
    public k2.e_2 e(DatabaseConfig config) {
        return null;
    }
}
