/*
 * Shows the device's songs in two modes: a list of artists built from artistIndex, or the songs of
 * one artist or search, headed by a ".." row. filterByArtist and showResults fill songs;
 * refreshSongList then inserts the ".." row and installs a new SongListAdapter. showSongList
 * installs the artist list instead, or a status message when there is nothing to show. The chosen
 * artist is kept in RecordActivity.lastArtist, and onCreateView reopens it whenever the view is
 * rebuilt.
 */
package app.records

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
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
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R
import com.applovin.impl.y8_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralvaria.kolb_general.records.RecordActivity
import util.AdClickHelper
import ads.DeferredAction
import interstitial.showInterstitialOnFail

/** Shows a list of the songs on the user's phone, using the SongsAdapter  */
open class SongsFragment : Fragment(), OnArtistPlayListener {
    /**
     * Once artistIndex has been set, its artist entries point into this list through rank and
     * playCount.
     */
    var allSongs: ArrayList<SongItem>? = null
    /**
     * Holds the rows of the artist view; for an artist to be found, its SongArtistItem must be one
     * of them.
     */
    var artistIndex: ArrayList<Any>? = null

    /** The songs found by the last search (app.records.DialogClickHandler kind 1). */
    var results: ArrayList<SongItem> = ArrayList()

    override fun onItemClick(position: Int) {
        onSongClicked(position)
    }

    /** Opens an artist's folder (the list of the artist's songs). */
    override fun selectArtist(artist: String) {
        RecordActivity.lastArtist = artist
        filterByArtist(artist)
    }

    /** Lists the search results like an artist's songs (".." leads back to the artists). */
    fun showResults() {
        // Copies results, so the ".." row that refreshSongList inserts does not end up in results
        // itself.
        songs = ArrayList(results)
        refreshSongList()
    }

    /**
     * The rows currently listed; position 0 is the ".." row whenever the list is not empty.
     */
    private var songs: ArrayList<SongItem>? = ArrayList()
    private var recyclerView: RecyclerView? = null
    private var rootView: View? = null
    private var adapter: SongListAdapter? = null
    private var statusText: TextView? = null


    /**
     * An empty artist name means "show all artists".
     */
    fun filterByArtist(artist: String) {
        if (artist == "") {
            adapter?.notifyDataSetChanged()
            showSongList()
            return
        }
        adapter?.notifyDataSetChanged()
        songs = ArrayList()
        // When allSongs is non-empty, artistIndex must be set, or the !! below throws.
        if (allSongs != null && allSongs!!.size > 0) {
            val art = artistIndex!!.firstNotNullOfOrNull {
                if (it is SongArtistItem && it.artist == artist) {
                    it
                } else {
                    null
                }
            }
            if (art != null) {
                // Takes a contiguous block of allSongs starting at rank; for example, rank 4 and
                // playCount 3 copy indices 4, 5 and 6.
                for (i in art.rank..(art.rank + art.playCount - 1)) {
                    songs!!.add(allSongs!![i])
                }
                // The artist's songs are sorted by y8_2(1) before display. If no artist matches,
                // songs stays empty and the list is not replaced.
                songs!!.sortWith(y8_2(1))
            }
        }
        refreshSongList()
    }

    fun onSongClicked(pos: Int) {
        // Position 0 is the ".." row, which clears the saved artist and returns to the artist
        // list.
        if (pos == 0) {
            RecordActivity.lastArtist = ""
            showSongList()
            return
        }
        // This guards the index; for example, with 4 rows positions 1 to 3 are played and position
        // 4 is ignored.
        if (songs != null && songs!!.size - 1 >= pos) {
            val item: SongItem = songs!![pos]
            val context = context
            if (AdClickHelper.enabled) {
                val ui_bundle = Bundle()
                ui_bundle.putString("play_songs", "play_songs")
                // The events are logged only when AdClickHelper.enabled is set; context must be
                // non-null here or the !! throws.
                FirebaseAnalytics.getInstance(context!!).logEvent("play_songs", ui_bundle)
                Log.e("XXX", "play_songs")
                ui_bundle.putString("cool_action", "cool_action")
                FirebaseAnalytics.getInstance(context).logEvent("cool_action", ui_bundle)
            }

            // The tapped item is handed to DeferredAction kind 3 through showInterstitialOnFail.
            requireActivity().showInterstitialOnFail(DeferredAction(3, this, item))
        }
    }

    /** Update the list contents for views, adapters, etc.  */
    private fun refreshSongList() {
        // Any exception, for example a null recyclerView before onCreateView, is logged and the
        // list is left as it was.
        try {
            if (context == null) {
                return
            }

            statusText?.visibility = View.GONE

            if (songs != null) {
                if (songs!!.size > 0) {
                    // The ".." entry is added to the same list the adapter is given, which is why
                    // onSongClicked treats position 0 specially.
                    songs!!.add(0, SongItem(-1, 0, context, "..", "", ""))

                    songs!!.forEach(SongItemConsumer())

                    adapter = SongListAdapter(songs!!, requireContext(),this)
                    recyclerView!!.adapter = adapter
                }
            } else {
                // Reached only when songs is null, so this installs an adapter over a new empty
                // list.
                adapter = SongListAdapter(songs ?: ArrayList(), requireContext(),this)
                recyclerView!!.adapter = adapter
            }
        } catch (ignore: Exception) {
            Log.d("test_songs", "ignored: $ignore")
        }
    }

    /** Update the list contents for views, adapters, etc.  */
    private fun showSongList() {
        try {
            if (context == null) {
                return
            }
            statusText?.visibility = View.GONE

            // When artistIndex is null, this only hides the status text and leaves the current
            // adapter in place.
            if (artistIndex != null) {
                if (artistIndex!!.size > 0) {
                    adapter = SongListAdapter(artistIndex!! as List<ListItem>, requireContext(), this)
                    recyclerView!!.adapter = adapter
                    return
                }
                statusText?.visibility = View.VISIBLE
                // API 33 and later check READ_MEDIA_AUDIO, and older versions check
                // READ_EXTERNAL_STORAGE, to tell "no songs" apart from a refused permission.
                val permitted =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED
                    else
                        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                if (permitted)
                    statusText?.text = getString(R.string.no_songs)
                else
                    statusText?.text = getString(R.string.dialog_permission_denied)
            }
        } catch (ignore: Exception) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // set up the view object for the fragment
        rootView = inflater.inflate(R.layout.records_tab_songs, container, false)

        recyclerView = rootView!!.findViewById(R.id.listSongs)
        setHasOptionsMenu(true)

        // set up the required objects
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        statusText = rootView!!.findViewById(R.id.textStatus)

        // Reopens the last artist, or the artist list when lastArtist is empty, each time the view
        // is created.
        filterByArtist(RecordActivity.lastArtist)

        return rootView!!
    }

    /**
     * Every menu item leads to goToFolder, posted to the main looper; the cast needs the host to
     * be a RecordActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            (activity as RecordActivity).goToFolder()
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_records, menu)
        super.onCreateOptionsMenu(menu, inflater)

        // The menuEdit entry is reused as the search action by retitling it and changing its icon.
        val searchItem = menu.findItem(R.id.menuEdit)
        searchItem.setTitle(R.string.record_find)
        searchItem.setIcon(R.drawable.ic_search)

        // These entries come from the shared menu resource and are removed from this screen.
        menu.removeItem(R.id.menuMetronome)
        menu.removeItem(R.id.menuRemoveAds)
        menu.removeItem(R.id.menuPedal)
    }
}
