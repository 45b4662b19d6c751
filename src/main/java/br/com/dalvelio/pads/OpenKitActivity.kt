// Missing screen, written from its callers: app.records.OpenKitClickListener (default kind),
// app.pedals.model.ClickActionListener kind 5, app.kit.DispatchRunnable kind 1,
// app.serial.MultiCaseFunction case 4, unnamed.ClickDispatcher op 13; the pad screen's third support
// launcher (app.kit.ActivityResultHandler kind 2, "openKitActivityResult") takes its 1001.
package br.com.dalvelio.pads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.kit.DispatchRunnable
import app.kits.support.Kit
import app.pedals.model.ClickActionListener
import app.records.OpenKitClickListener
import app.util.WindowUtils
import br.com.dalvelio.funkbrasil.R
import com.google.ads.mediation.applovin.c_2
import ea.KitDownloadListener
import unnamed.ClickDispatcher
import java.io.File

/**
 * Lists the kits to open: the bundled and downloaded kits, the server's kits not yet downloaded
 * (locked) and the user's kits. Tapping a kit on the device makes it the current kit and closes
 * the screen with result 1001 (OpenKitClickListener). Tapping a locked kit shows the rewarded ad
 * and then downloads it (ClickActionListener kind 5, dialogs.KitUnlockAction,
 * launchers.KitOpener); the screen is the download's listener: a failed download shows
 * kits_download_error (DispatchRunnable kind 1), a finished one closes the screen with result
 * 1002 (the kit list changed), as the kit store does.
 */
class OpenKitActivity : AppCompatActivity(), KitDownloadListener {

    /** The kits listed, in the kit manager's order. */
    @JvmField
    var kits: ArrayList<Kit> = ArrayList()

    /**
     * Set in onCreate before showKits, which gives it its adapter.
     */
    lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setEdgeToEdge(window)
        setContentView(R.layout.activity_open_kit)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.open_kit_title)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this, 13))
        listView = findViewById(R.id.listOpenKit)
        // The list is filled once here; a change to the kits shows only after showKits runs again.
        showKits()
    }

    /** Reads the kit manager's lists into [kits] and shows them. */
    fun showKits() {
        val manager = c_2.c()
        kits = ArrayList()
        // Downloaded kits come first, then user kits. A null list adds nothing, and when
        // getKitsUser gives null, the manager's other call is tried.
        manager.getKitsInternalDownloaded()?.let { kits.addAll(it) }
        (manager.getKitsUser() ?: manager.i(this))?.let { kits.addAll(it) }
        // A new adapter on each call makes the view redraw from the new kits.
        listView.adapter = KitListAdapter()
    }

    /** Called by the kit downloader, on its own thread. */
    override fun downloadDone(kitId: Int, logFile: File?) {
        // -1 marks a failed download: only the error is shown, on the UI thread, and the manager
        // is not told.
        if (kitId == -1) {
            runOnUiThread(DispatchRunnable(this, 1))
            return
        }
        // The kit manager keeps the kit's server data (dto.json) beside the downloaded files.
        c_2.c().downloadDone(kitId, logFile)
        // setResult and finish touch the activity, so they are posted to the UI thread; the
        // manager's downloadDone has already run on the downloader's thread.
        runOnUiThread {
            setResult(1002)
            finish()
        }
    }

    /** One row per kit: its name, and a lock on a kit that is not on the device. */
    inner class KitListAdapter : BaseAdapter() {
        override fun getCount(): Int = kits.size

        override fun getItem(position: Int): Any = kits[position]

        /**
         * Row ids are kit ids, so they follow the kit rather than its position.
         */
        override fun getItemId(position: Int): Long = kits[position].id.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row keeps what the last kit set, so every field below is set on each
            // call: the lock visibility both ways, and the click listener replaced.
            val view = convertView
                ?: LayoutInflater.from(parent.context).inflate(R.layout.open_kit_row, parent, false)
            val kit = kits[position]
            // A kit with no name shows its id instead, for example 42 as "42".
            view.findViewById<TextView>(R.id.textName).text = kit.name ?: kit.id.toString()
            view.findViewById<ImageView>(R.id.imageLock).visibility =
                if (kit.isUnlocked) View.GONE else View.VISIBLE
            // Unlocked rows pass only the kit's id; locked rows pass the whole Kit.
            view.setOnClickListener(
                if (kit.isUnlocked) OpenKitClickListener(this@OpenKitActivity, kit.id, 2)
                else ClickActionListener(5, this@OpenKitActivity, kit)
            )
            return view
        }
    }

    /**
     * requestCode is a mutable static, so a change made anywhere applies to every later use.
     */
    companion object {
        /** The request code of this screen for a caller that starts it with startActivityForResult. */
        @JvmField
        var requestCode = 12322
    }
}
