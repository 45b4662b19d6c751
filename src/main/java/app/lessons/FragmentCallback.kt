package app.lessons

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import com.ralvaria.kolb_general.api.dto.lesson.LessonsDTO
import java.io.File
import java.io.FileReader

/**
 * The lessons of the records screen. The lesson list is kept as "lessons/lessons.json" (a
 * LessonsDTO) in the app's files; a downloaded (cached) lesson keeps its notes as
 * "lessons/<id>.json" beside it. An instance is the callback that travels with a lesson being
 * opened ([kind] 12); it has nothing left to do once the lesson was handed to the pad screen.
 */
class FragmentCallback(val kind: Int) : () -> Unit {

    override fun invoke() {}

    companion object {
        /** The records screen the lessons are opened from. */
        @JvmField
        var activity: Activity? = null

        /** Any context, for the readers of the lesson files outside the records screen. */
        @JvmField
        var context: Context? = null

        private fun anyContext(): Context? = activity ?: context

        @JvmStatic
        fun lessonsDir(context: Context): File = File(context.filesDir, "lessons")

        /** Where a downloaded lesson's notes are kept. */
        @JvmStatic
        fun lessonFile(context: Context, lesson: LessonDTO): File =
            File(lessonsDir(context), "${lesson.id}.json")

        /** Every known lesson, in the order of the list file; empty when there is none yet. */
        @JvmStatic
        fun getLessons(): MutableList<LessonDTO> {
            val result = ArrayList<LessonDTO>()
            val ctx = anyContext() ?: return result
            val file = File(lessonsDir(ctx), "lessons.json")
            if (!file.isFile) return result
            try {
                FileReader(file).use { reader ->
                    val dto = Gson().fromJson(reader, LessonsDTO::class.java)
                    dto?.lessons?.let { result.addAll(it) }
                }
            } catch (e: Exception) {
                Log.e("lessons", "getLessons: " + e.message)
            }
            return result
        }

        /** The lessons whose notes were downloaded. */
        @JvmStatic
        fun lessonCache(): ArrayList<LessonDTO> {
            val ctx = anyContext() ?: return ArrayList()
            return ArrayList(getLessons().filter { lessonFile(ctx, it).isFile })
        }

        @JvmStatic
        fun getCachedLessons(): ArrayList<LessonDTO> = lessonCache()

        /**
         * Hands an internal lesson (its notes travel in the DTO) to the pad screen: result 1004
         * with the notes, the lesson id and isInternal, then the records screen closes.
         */
        @JvmStatic
        fun openInternalLesson(activity: Activity?, lesson: LessonDTO) {
            val screen = activity ?: return
            val intent = Intent()
            intent.putExtra("RESULT_PLAY_LESSON_NOTES_EXTRA", lesson.notes)
            intent.putExtra("RESULT_PLAY_LESSON_EXTRA", lesson.id.toString())
            intent.putExtra("isInternal", true)
            screen.setResult(1004, intent)
            screen.finish()
        }

        /** Hands a downloaded lesson (notes at [notes]) to the pad screen with result 1004. */
        @JvmStatic
        fun openDownloadedLesson(activity: Activity?, notes: File) {
            val screen = activity ?: return
            screen.setResult(1004, Intent().putExtra("RESULT_PLAY_LESSON_EXTRA", notes.absolutePath))
            screen.finish()
        }
    }
}
