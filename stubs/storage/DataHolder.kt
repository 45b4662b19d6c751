// Stand-in for a holder of an androidx.datastore preferences DataStore (DataStore is not on the class path), as app.lesson.DailyLessonTask kind 5 reads it: data is a Flow of Preferences.
package storage

import kotlinx.coroutines.flow.Flow

class DataHolder(@JvmField val dataStore: Store) {
    /** DataStore<Preferences> */
    interface Store {
        val data: Flow<Prefs>
    }

    /** Preferences */
    interface Prefs {
        fun asMap(): Map<Any, Any>
    }
}
