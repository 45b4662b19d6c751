/*
 * Shows the saved recordings in one RecyclerView and switches between a playable list and an
 * editable list from the options menu. onCreateView starts a background loader; loadRecords fills
 * the records array and posts a UI update. showRecords and showPlayableRecords replace the adapter
 * with a new RecordListAdapter of type 0 or 1. The companion functions work on files in the
 * ZipExtractor records directory by name; the adapters' click listeners call them with this
 * fragment.
 */
package app.records

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.c2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adState.InterstitialState
import ads.DeferredAction
import app.util.ZipExtractor
import br.com.dalvelio.funkbrasil.R
import com.google.firebase.analytics.FirebaseAnalytics
import util.AdClickHelper
import java.io.File

class RecordsFragment : Fragment() {
    var editMenuItem: MenuItem? = null
    /**
     * Updated by ShareClickListener before an export starts. The default is used only if no row
     * was shared.
     */
    var selectedFileName = "record.mp3"
    lateinit var recyclerView: RecyclerView
    var editing = false
    var records: Array<String> = arrayOf()

    var playAdapter: RecordListAdapter? = null
    var recordAdapter: RecordListAdapter? = null
    /**
     * Registered when the fragment object is built. AndroidX requires registerForActivityResult to
     * be called before the fragment is started.
     */
    val exportLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.fragment.app.z0_2(3),
        c2(this, 9)
    )


    /**
     * The list is read on the calling thread, and the UI work is posted with code 2. If the
     * fragment has no activity, nothing is posted.
     */
    fun loadRecords() {
        records = RecordingManager.listRecordings(context)
        activity?.runOnUiThread(UiUpdateRunnable(this, 2))
    }

    fun updateEditIcon() {
        // Before onCreateOptionsMenu has run there is no item yet, so the icon is set later when
        // the menu is created.
        val menuItem = editMenuItem?:return

        if (!editing) {
            menuItem.setTitle(R.string.dialog_edit)
            editMenuItem?.setIcon(R.drawable.ic_edit)
        }
        else {
            menuItem.setTitle(R.string.dialog_done)
            editMenuItem?.setIcon(R.drawable.ic_done)

        }
    }

    fun showRecords() {
        try {
            if (context != null) {
                recyclerView.layoutManager = LinearLayoutManager(context)
                recordAdapter = RecordListAdapter(this, requireContext(), records,0)
                recyclerView.adapter = recordAdapter
                // The adapter is attached on the calling thread, and follow-up work runs on a new
                // thread with code 0.
                Thread(UiUpdateRunnable(this, 0)).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPlayableRecords() {
        try {
            if (context != null) {
                // With no recordings the method returns before replacing the adapter, so the
                // current list stays on screen.
                if (records.isEmpty()) return

                recyclerView.layoutManager = LinearLayoutManager(context)
                playAdapter = RecordListAdapter(this, requireContext(), records,1)
                recyclerView.adapter = playAdapter
                Thread(UiUpdateRunnable(this, 1)).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_records, menu)
        super.onCreateOptionsMenu(menu, inflater)

        // The item is looked up after inflation, and three items are then removed from the shared
        // menu, so only what is left shows on this tab.
        editMenuItem = menu.findItem(R.id.menuEdit)
        menu.removeItem(R.id.menuMetronome)
        menu.removeItem(R.id.menuRemoveAds)
        menu.removeItem(R.id.menuPedal)
        updateEditIcon()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        val binding = inflater.inflate(R.layout.records_tab_records, container, false)
        recyclerView = binding.findViewById(R.id.listRecords)
        val textStatus= binding.findViewById<TextView>(R.id.textStatus)

        setHasOptionsMenu(true)
        // Loading starts on a background thread, so the view is returned at once and the status
        // text is updated later by the loader.
        Thread(
            RecordsLoaderRunnable(
                this,
                textStatus,
                0
            )
        ).start()

        return binding
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item id is not checked, so selecting any item flips the mode.
        editing = !editing
        // Entering edit mode shows the editable list, leaving it shows the playable one
        if (editing) {
            this.showRecords()
        }
        else {
            this.showPlayableRecords()
        }
        updateEditIcon()
        return true
    }

    companion object {
        fun deleteRecord(listener: RecordsFragment, data: String) {
            try {
                // Names are joined directly to the records directory path. The delete result is
                // ignored, and exceptions are only printed.
                val recordFilePath: String = ZipExtractor(listener.requireContext()).recordsDir.toString() + File.separator + data
                val audioFile = File(recordFilePath)
                audioFile.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        fun renameRecord(listener: RecordsFragment, old: String?, newString: String) {
            try {
                val audioFile = File(ZipExtractor(listener.requireContext()).recordsDir.toString() + File.separator + old)
                // A false result from renameTo is not reported. Only an exception posts code 3 to
                // the main thread.
                audioFile.renameTo(File((ZipExtractor(listener.requireContext()).recordsDir.toString() + File.separator + newString)))
            } catch (e: Exception) {
                val mHandler = Handler(Looper.getMainLooper())
                mHandler.post(
                    UiUpdateRunnable(
                        listener,
                        3
                    )
                )
            }
        }

        fun playRecord(listener: RecordsFragment, data: String){
            val path =  ZipExtractor(listener.requireContext()).recordsDir.toString() + File.separator + data
            // The recording is wrapped in a SongItem with zero numbers and empty text fields,
            // keeping only its full path.
            val songItem = SongItem(0,0, listener.requireContext(),"","",path)
            val context = listener.requireContext()
            if (AdClickHelper.isFirebaseReportEnabled) {
                val bundle = Bundle()
                bundle.putString("play_recordings", "play_recordings")
                FirebaseAnalytics.getInstance(context).a(bundle,"play_recordings")
                Log.e("XXX","play_recordings")
                bundle.putString("cool_action", "cool_action")
                FirebaseAnalytics.getInstance(context).a(bundle,"cool_action")
            }
            // The play step is handed to showInterstitial inside a DeferredAction with code 2, the
            // fragment and the song item.
            InterstitialState.showInterstitial(
                listener.requireActivity(),
                DeferredAction(
                    2,
                    listener,
                    songItem
                )
            )


        }

    }
}
