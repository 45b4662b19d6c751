/*
 * Base activity holding the preference list that subclasses fill, and letting them install a
 * toolbar as the action bar. getBarController returns null until a toolbar is installed or the
 * theme supplies one.
 */
package com.ralvaria.kolb_general

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import settings.PreferenceItem

/** The base of the preferences screen: its list of switches and its toolbar as the action bar. */
abstract class AbstractPreferencesActivity : AppCompatActivity() {

    var preferenceItems: MutableList<PreferenceItem> = ArrayList()

    fun attachToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
    }

    fun getBarController(): ActionBar? = supportActionBar
}
