/*
 * Keeps the likes database as a bundled asset that is copied once to dbPath and then opened
 * directly, with the handle held in the companion's static fields. context and dbPath must be set
 * before createDatabase runs. createDatabase must come before openDatabase, because the file is
 * opened read-write without being created.
 */
package app.database

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The lesson likes database "likes.db". The lessons tab sets [context] and [dbPath], copies the
 * bundled database on first use ([createDatabase]), opens it ([openDatabase]) and keeps one
 * helper in [dbInstance].
 */
class LikesDatabase(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS likes (id INTEGER PRIMARY KEY, liked INTEGER NOT NULL DEFAULT 0)")
    }

    /**
     * Upgrades change nothing, so a higher version keeps the existing table and its rows.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        lateinit var context: Context

        @JvmField
        var dbPath: String? = null

        @JvmField
        var database: SQLiteDatabase? = null

        @JvmField
        var dbInstance: LikesDatabase? = null

        /** Copies the bundled "likes.db" asset to [dbPath] unless the database is there already. */
        @JvmStatic
        @Throws(IOException::class)
        fun createDatabase() {
            val path = dbPath ?: throw IOException("likes.db: no database path")
            val file = File(path)
            // An existing file is never overwritten, so likes saved earlier survive every later
            // start.
            if (file.exists()) return
            // The folder may not exist yet on first use, and FileOutputStream cannot create it.
            file.parentFile?.mkdirs()
            context.assets.open("likes.db").use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
        }

        @JvmStatic
        @Throws(SQLException::class)
        fun openDatabase() {
            val path = dbPath ?: throw SQLException("likes.db: no database path")
            // Closing the previous handle first means a second call to openDatabase leaves no old
            // connection open.
            database?.close()
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)
        }
    }
}
