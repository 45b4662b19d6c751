/*
 * Merges values from a SharedPreferences view into a preferences map. Only entries whose keys the
 * view allows are kept, set values are copied, and keys the preferences already hold are dropped.
 * The remaining entries are added by their value type, and the result is a new Maybe built from
 * the merged map.
 */
package app.datastore

import app.functions.SuspendCallback
import app.prefs.Maybe
import app.prefs.PreferencesKey
import app.sharedprefs.PrefsView
import com.bumptech.glide.f_2

class SharedPrefsMigration : SuspendCallback<PrefsView, Maybe> {
    override suspend fun invoke(prefsView: PrefsView, preferences: Maybe): Maybe {
        // These are the names of keys already present; their existing values win over the
        // SharedPreferences ones.
        val map = preferences.asMap().keys.map { (it as PreferencesKey).name }
        val all = prefsView.sharedPrefs.all
        val filtered = LinkedHashMap<String, Any?>()
        for (entry in all.entries) {
            // Filter out keys not explicitly being migrated
            val allowedKeys = prefsView.keys
            // A null key list means every key is migrated.
            val isAllowed = allowedKeys == null || allowedKeys.contains(entry.key)
            if (isAllowed) {
                filtered[entry.key] = entry.value
            }
        }

        // Copy set values into new sets
        val normalized = filtered.entries.associate { (k, v) ->
            k to (if (v is Set<*>) v.toSet() else v)
        }

        // Don't overwrite existing keys
        val missingKeys = normalized.filterKeys { it !in map }

        // Add new keys
        val editor = Maybe(preferences.asMap().toMutableMap(), false)
        // Each value goes through the setter for its runtime type; e.g. an Int 5 under "volume"
        // becomes an Int entry, while a value of any other type is left out.
        for ((key, value) in missingKeys) {
            when (value) {
                is Boolean -> editor.set(PreferencesKey(key), value)
                is Float -> editor.set(PreferencesKey(key), value)
                is Int -> editor.set(PreferencesKey(key), value)
                is Long -> editor.set(PreferencesKey(key), value)
                is String -> editor.set(PreferencesKey(key), value)
                is Set<*> -> editor.set(f_2.p(key), value as Set<String>)
                else -> { /* other value types are skipped */ }
            }
        }
        // toMutableMap returns a copy, so later changes to editor do not reach the returned map.
        return Maybe(editor.asMap().toMutableMap(), true)
    }
}
