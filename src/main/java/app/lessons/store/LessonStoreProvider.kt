package app.lessons.store

import android.content.Context
import android.content.SharedPreferences
import listeners.ItemListener

/** The one lesson store of the app, kept in the "lessons_store" preferences. */
object LessonStoreProvider {
    private var store: LessonStore? = null

    @JvmStatic
    fun getStore(context: Context): ItemListener =
        store ?: LessonStore(
            context.applicationContext.getSharedPreferences("lessons_store", Context.MODE_PRIVATE)
        ).also { store = it }

    class LessonStore(val preferences: SharedPreferences) : ItemListener
}
