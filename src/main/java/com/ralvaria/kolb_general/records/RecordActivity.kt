/*
 * Records screen that builds a ViewPager of tab fragments from the requested tab ids. It hands
 * songs loaded in the background to the songs tab: refreshList reads SongPlayer's lists and
 * updates the songs fragment on the UI thread, while instantiateItem gives a songs fragment
 * created later the already loaded data. The adapter records each live fragment by position so
 * that songsFragment can find it. Menu items open the metronome and pedal screens through result
 * launchers, or close the screen with a result code.
 */
package com.ralvaria.kolb_general.records

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.pads.ui.AppSettings
import app.records.FindSongDialogTask
import app.records.LessonsTabFragment
import app.records.LoopDownloader
import app.records.LoopsTabFragment
import app.records.RecordResultCallback
import app.records.RecordTabListener
import app.records.RecordingTask
import app.records.RecordsFragment
import app.records.SongItem
import app.records.SongPlayer
import app.records.SongsFragment
import br.com.dalvelio.funkbrasil.R
import com.google.android.material.tabs.TabLayout
import com.ralvaria.kolb_general.pedals.PedalBoardActivity

/**
 * The records screen: a pager of tabs picked by the int array extra [PARAM_TABS] (ids: 0 the
 * recordings, 1 the lessons, 2 the loops, 3 the phone's songs; all four when absent). The last
 * tab chosen is kept (AppSettings.lastRecordTab); opening the songs tab asks for the audio read
 * permission, and once it is granted the phone's songs are loaded ([refreshList]).
 * Results for the pad screen: 1000 a recording or song to play, 1004 a lesson, 1009 a loop,
 * 1003 start the metronome (from the metronome screen), 1005 show the remove-ads offer.
 */
class RecordActivity : AppCompatActivity() {

    /**
     * Companion members are static on the JVM, so lastArtist and selectedArtist carry over from
     * one records screen to the next while the process lives; refreshList reopens lastArtist.
     */
    companion object {
        @JvmField
        val TAG: String = "RecordActivity"

        const val PARAM_TABS = "PARAM_TABS"

        /**
         * These are tab ids, not positions: a PARAM_TABS of [3, 1] puts the songs tab at position
         * 0.
         */
        const val TAB_RECORDS = 0
        const val TAB_LESSONS = 1
        const val TAB_LOOPS = 2
        const val TAB_SONGS = 3

        /** The artist folder open in the songs tab ("" = the artist list). */
        @JvmField
        var lastArtist: String = ""

        /** The artist folder opened last. */
        @JvmField
        var selectedArtist: String = ""
    }

    /**
     * Kept with the songs list: the list window ([offset], [length]) that is set up again once the
     * songs were loaded.
     */
    class Recorder {
        @JvmField
        var offset = 0

        @JvmField
        var length = 0

        fun prepare(tag: String) {
            Log.d(tag, "songs list ready: offset $offset, length $length")
        }
    }

    @JvmField
    var recorder: Recorder? = Recorder()

    @JvmField
    var offset = 0

    @JvmField
    var length = 0

    lateinit var pager: ViewPager
    lateinit var tabLayout: TabLayout

    @JvmField
    var fragmentsPagerAdapter: RecordPagerAdapter? = null

    /** Asks for the audio read permission; granted, the phone's songs are loaded. */
    @Suppress("UNCHECKED_CAST")
    val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        RecordResultCallback(this, 0) as ActivityResultCallback<Boolean>
    )

    /**
     * All three launchers are registered as property initializers, during construction.
     * registerForActivityResult throws once the activity is STARTED, so moving them into a later
     * callback would fail.
     */
    @Suppress("UNCHECKED_CAST")
    private val metronomeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RecordResultCallback(this, 1) as ActivityResultCallback<androidx.activity.result.ActivityResult>
    )

    @Suppress("UNCHECKED_CAST")
    private val pedalsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        RecordResultCallback(this, 2) as ActivityResultCallback<androidx.activity.result.ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // AppCompat throws when setSupportActionBar is called while the theme already supplies an
        // action bar, hence the check.
        if (supportActionBar == null) {
            setSupportActionBar(toolbar)
        } else {
            // The screen's theme brings its own action bar; the layout's toolbar is not needed.
            toolbar.visibility = android.view.View.GONE
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.record_title)

        LoopDownloader.getInstance().context = this

        // Ids outside 0..3 are dropped and the rest keep their order and duplicates: [3, 7, 1]
        // gives songs then lessons, and an empty array gives no tabs.
        val tabs = (intent.getIntArrayExtra(PARAM_TABS) ?: intArrayOf(TAB_RECORDS, TAB_LESSONS, TAB_LOOPS, TAB_SONGS))
            .filter { it in TAB_RECORDS..TAB_SONGS }
        pager = findViewById(R.id.pager)
        tabLayout = findViewById(R.id.tabs)
        val adapter = RecordPagerAdapter(supportFragmentManager, tabs)
        fragmentsPagerAdapter = adapter
        // A limit of tabs.size keeps every tab's fragment created, so every slot of fragments gets
        // filled and songsFragment is found even if the songs tab was never opened. ViewPager
        // raises a limit below 1 to 1.
        pager.offscreenPageLimit = tabs.size
        pager.adapter = adapter
        tabLayout.setupWithViewPager(pager)
        tabLayout.addOnTabSelectedListener(RecordTabListener(this, pager))

        // lastRecordTab is a position, not a tab id; a saved 3 with only two tabs is ignored and
        // the pager stays on position 0.
        val last = AppSettings.getInstance(this).lastRecordTab
        if (last in tabs.indices) pager.currentItem = last

        // Without the permission no load starts here, and the songs stay unloaded until the
        // permission is granted later.
        if (hasReadPermission()) {
            Thread(RecordingTask(this, 0)).start()
        }
    }

    private fun hasReadPermission(): Boolean {
        // For audio, READ_MEDIA_AUDIO replaces READ_EXTERNAL_STORAGE from API 33 on.
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Hands the loaded songs (SongPlayer) to the songs tab and shows its current folder again.
     * Called off the main thread once the songs are loaded.
     */
    fun refreshList() {
        val player = SongPlayer.getInstance()
        @Suppress("UNCHECKED_CAST")
        val songs = player.songs as ArrayList<SongItem>?
        @Suppress("UNCHECKED_CAST")
        val sections = player.sections as ArrayList<Any>?
        offset = 0
        // length is the song count, or 0 when SongPlayer has no list; for example 120 songs give
        // offset 0 and length 120.
        length = songs?.size ?: 0
        runOnUiThread {
            // The fragment is only touched on the UI thread. With no songs fragment yet the update
            // is skipped, and instantiateItem gives a later one the lists once SongPlayer reports
            // them loaded.
            val fragment = fragmentsPagerAdapter?.songsFragment ?: return@runOnUiThread
            fragment.allSongs = songs
            fragment.artistIndex = sections
            fragment.filterByArtist(lastArtist)
        }
    }

    /** The songs tab's search: asks for a song name. */
    fun goToFolder() {
        // Does nothing when this screen has no songs tab; the dialog task runs on the calling
        // thread.
        val fragment = fragmentsPagerAdapter?.songsFragment ?: return
        FindSongDialogTask(fragment, 0).run()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_records, menu)
        // Editing belongs to the tabs; each tab adds its own edit item.
        menu.removeItem(R.id.menuEdit)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs each time the menu is prepared, so becoming premium hides the item from the next
        // preparation on; findItem may return null, hence the ?.
        menu.findItem(R.id.menuRemoveAds)?.isVisible = !AppSettings.getInstance(this).isPremium()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up closes without setResult, so the caller receives RESULT_CANCELED.
            android.R.id.home -> {
                finish()
                true
            }

            R.id.menuMetronome -> {
                metronomeLauncher.launch(Intent(this, MetronomeActivity::class.java))
                true
            }

            R.id.menuPedal -> {
                pedalsLauncher.launch(Intent(this, PedalBoardActivity::class.java))
                true
            }

            R.id.menuRemoveAds -> {
                setResult(1005)
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /** The tabs' fragments, one per id of [tabs], in that order. */
    inner class RecordPagerAdapter(manager: FragmentManager, val tabs: List<Int>) :
        FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Filled in instantiateItem, not getItem. After recreation FragmentPagerAdapter reuses the
         * fragments already in the FragmentManager without calling getItem, while instantiateItem
         * runs either way.
         */
        private val fragments = arrayOfNulls<Fragment>(tabs.size)

        /**
         * Only the first match is returned, so when the songs id is given twice, only the first
         * songs fragment gets the data.
         */
        val songsFragment: SongsFragment?
            get() = fragments.firstOrNull { it is SongsFragment } as SongsFragment?

        val loopsFragment: Fragment?
            get() = fragments.firstOrNull { it is LoopsTabFragment }

        override fun getCount(): Int = tabs.size

        /**
         * Called only for positions with no existing fragment; the else branch covers TAB_RECORDS,
         * the one id left after filtering.
         */
        override fun getItem(position: Int): Fragment = when (tabs[position]) {
            TAB_LESSONS -> LessonsTabFragment()
            TAB_LOOPS -> LoopsTabFragment()
            TAB_SONGS -> SongsFragment()
            else -> RecordsFragment()
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments[position] = fragment
            // The fragment may be created after refreshList ran, so it takes the lists straight
            // from SongPlayer. Only the fields are set here; filterByArtist is not called.
            if (fragment is SongsFragment && SongPlayer.getInstance().loaded) {
                @Suppress("UNCHECKED_CAST")
                fragment.allSongs = SongPlayer.getInstance().songs as ArrayList<SongItem>?
                @Suppress("UNCHECKED_CAST")
                fragment.artistIndex = SongPlayer.getInstance().sections as ArrayList<Any>?
            }
            return fragment
        }

        /**
         * Titles use the same id mapping as getItem, so a tab's title always matches its fragment.
         */
        override fun getPageTitle(position: Int): CharSequence = getString(
            when (tabs[position]) {
                TAB_LESSONS -> R.string.record_tab_lessons
                TAB_LOOPS -> R.string.record_tab_loops
                TAB_SONGS -> R.string.record_tab_songs
                else -> R.string.record_tab_records
            }
        )
    }
}
