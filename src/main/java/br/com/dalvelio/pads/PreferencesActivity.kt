/*
 * Builds the preferences list once, on the first onStart, so returning to the screen doesn't add
 * the items again. Four fixed items come first, and a "SendData" item is appended when a
 * DataConsent instance exists and the user isn't premium. The side inset from AppSettings pads
 * both the toolbar and the list, and the toolbar's up button goes to ClickDispatcher.
 */
package br.com.dalvelio.pads

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pads.ui.AppSettings
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.AbstractPreferencesActivity
import consent.DataConsent
import settings.PreferenceItem
import settings.PreferencesAdapter
import unnamed.ClickDispatcher

class PreferencesActivity : AbstractPreferencesActivity() {

    @JvmField
    var layoutLoaded = false

    override fun onStart() {
        if (!layoutLoaded) {
            layoutLoaded = true
            // The layout is inflated in onStart, before super.onStart, instead of in onCreate.
            setContentView(R.layout.preferences)

            val listViewPreferences = findViewById<RecyclerView>(R.id.listViewPreferences)

            val tween = preferenceItems
            tween.add(PreferenceItem("LoopAndMusicVolume",resources.getText(R.string.preferences_loops_volume).toString()))
            tween.add(PreferenceItem("Rotate", resources.getText(R.string.preferences_device_rotate).toString()))
            tween.add(PreferenceItem("DecreaseVolume", resources.getText(R.string.preferences_decrease_volume).toString()))
            tween.add(PreferenceItem("RecordBackgroundSong", resources.getText(R.string.record_background_song).toString()))

            preferenceItems = tween
            val preferencesAdapter = PreferencesAdapter(this, tween)

            val inset = AppSettings.getInstance(this).getSideInset()
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            attachToolbar(toolbar)
            getBarController()!!.setDisplayHomeAsUpEnabled(true)
            getBarController()!!.setHomeButtonEnabled(true)
            toolbar.setNavigationOnClickListener(ClickDispatcher(this, 3))
            // Only a positive inset adds padding, and a failure leaves the views unpadded.
            if (inset > 0) {
                try {
                    toolbar.setPadding(inset, 0, inset, 0)
                    listViewPreferences.setPadding(inset, 0, inset, 0)
                } catch (ignored: Exception) {
                }
            }

            // SendData is appended after the adapter is created and before it is attached.
            if (DataConsent.instance != null) {
                if (!AppSettings.getInstance(this).isPremium()) {
                    val preferencesData = PreferenceItem("SendData",resources.getText(R.string.preferences_send_data).toString())
                    preferenceItems.add(preferencesData)
                }
            }

            listViewPreferences.setLayoutManager(LinearLayoutManager(this))
            listViewPreferences.setAdapter(preferencesAdapter)
        }

        super.onStart()
    }
}
