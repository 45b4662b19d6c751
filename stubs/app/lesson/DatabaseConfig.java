// Stand-in for androidx.room.DatabaseConfiguration (Room is not on the class path).
package app.lesson;

public class DatabaseConfig {
}
