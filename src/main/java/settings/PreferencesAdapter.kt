/*
 * Binds each preference item to a recycled row whose switch reads and writes the app's settings;
 * the SendData row has no switch and opens the consent form on tap instead.
 */
package settings

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.pads.ui.AppSettings
import br.com.dalvelio.funkbrasil.R
import adconfig.AdsFlag
import consent.DataConsent

/**
 * The preferences list: a switch per item, stored in the app's settings. "SendData" opens the
 * consent form again instead, where the user decides what is sent; the pad screen then loads its
 * ads anew.
 */
class PreferencesAdapter(val activity: Activity, val items: MutableList<PreferenceItem>) :
    RecyclerView.Adapter<PreferencesAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.preferenceTitle)
        val switch: SwitchCompat = view.findViewById(R.id.preferenceSwitch)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.preference_row, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        val settings = AppSettings.get(activity)
        holder.title.text = item.title
        // Cleared before isChecked is set, so a recycled row's old listener, still tied to another
        // key, is not fired by the new state.
        holder.switch.setOnCheckedChangeListener(null)
        if (item.key == "SendData") {
            holder.switch.visibility = View.GONE
            // Does nothing when there is no consent instance or form; the callback given to show
            // sets AdsFlag.resetNeeded.
            holder.itemView.setOnClickListener { DataConsent.instance?.form?.show(activity) { AdsFlag.resetNeeded = true } }
            return
        }
        // Made visible again, since a recycled row may have held the SendData item.
        holder.switch.visibility = View.VISIBLE
        holder.switch.isChecked = settings.isPreferenceOn(item.key)
        holder.switch.setOnCheckedChangeListener { _, on -> settings.setPreference(item.key, on) }
        // A tap anywhere on the row toggles the switch, which fires the listener above and so
        // saves the change.
        holder.itemView.setOnClickListener { holder.switch.toggle() }
    }
}
