/*
 * Checks Preferences against a real SharedPreferences file from Robolectric. Three pad file
 * overrides are written and the store is loaded again from the same file. Afterwards the override
 * for kit 2, pad 9 is kept, kit 2 pad 3 reads back empty, and the user kit's pad 3 keeps its file.
 */
package br.com.dalvelio.funkbrasil

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    @Test
    fun padFileOverrideSurvivesReloadAndOnlyCustomPadsAreKept() {
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("funk", Context.MODE_PRIVATE)
        Preferences.initPreferences(prefs)
        Preferences.setKitPadFile(2, 9, "mine.ogg")
        Preferences.setKitPadFile(2, 3, "dropped.ogg")
        Preferences.setKitPadFile(Preferences.KIT_USER, 3, "user.ogg")

        // Loading again from the same file proves the overrides were written to the file, not only
        // held in memory.
        Preferences.initPreferences(prefs)
        assertEquals("mine.ogg", Preferences.getKitPadFile(2, 9))
        assertEquals("", Preferences.getKitPadFile(2, 3))
        assertEquals("user.ogg", Preferences.getKitUserPadFile(3))
    }
}
