// Missing helper of com.ralvaria.kolb_general.lessonscore.LessonScoreActivity, written from its caller.
package app.db

import android.app.Activity
import android.util.Log
import app.lessons.FragmentCallback
import com.google.gson.Gson
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import com.ralvaria.kolb_general.api.dto.lesson.LessonsDTO
import java.io.File
import java.io.FileReader

/**
 * The lesson lists the lesson score screen chooses the next lesson from. They are the lessons
 * tab's data (app.lessons.FragmentCallback): the lesson list file lessons/lessons.json and the
 * lessons whose notes were downloaded beside it.
 */
object PrefsHelper {
    /** The lesson score screen; it hands the next internal lesson back through its result. */
    lateinit var activity: Activity

    /** The lesson list file, or null when there is none (or it cannot be read). */
    val lessonsDTO: LessonsDTO?
        get() {
            // Without a screen set, context() gives null and the getter returns null before
            // touching any file.
            val file = File(FragmentCallback.lessonsDir(context() ?: return null), "lessons.json")
            // A missing file, or a folder with that name, also yields null.
            if (!file.isFile) return null
            return try {
                // The file is parsed anew on every read, each internalLessons access included, and
                // Gson gives null for an empty file, so that too reads as no list.
                FileReader(file).use { Gson().fromJson(it, LessonsDTO::class.java) }
            } catch (e: Exception) {
                // Unreadable or malformed JSON is only logged, and callers see null just as for a
                // missing file.
                Log.e("lessons", "lessonsDTO: " + e.message)
                null
            }
        }

    /** The internal lessons of the list: their notes travel in the lesson itself. */
    val internalLessons: ArrayList<LessonDTO>?
        get() = lessonsDTO?.lessons?.filterTo(ArrayList()) { it.internal }

    /** The lessons whose notes were downloaded: they open without a rewarded ad. */
    fun getUnlockedLessons(): ArrayList<LessonDTO> {
        // Called only for its side effect, which seeds FragmentCallback.context before the cache
        // is read.
        context()
        return FragmentCallback.lessonCache()
    }

    /** Every lesson, in the order of the lesson list (as the lessons tab shows them). */
    fun getLessons(): List<LessonDTO> {
        context()
        return FragmentCallback.getLessons()
    }

    /** The context the lesson files are read with; the lesson readers get it too. */
    private fun context(): Activity? {
        // isInitialized avoids the exception that reading an unset lateinit would throw.
        if (!::activity.isInitialized) return null
        // A context FragmentCallback already has is kept, and only when both are missing does it
        // get the application context, which outlives this screen.
        if (FragmentCallback.activity == null && FragmentCallback.context == null) {
            FragmentCallback.context = activity.applicationContext
        }
        return activity
    }
}
