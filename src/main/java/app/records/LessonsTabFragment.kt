/*
 * Shows the lessons tab: lessons read through FragmentCallback, with a filter row on top, in a
 * list whose adapter gets the lesson store as its item listener. onCreateView first sets up the
 * likes database held in LikesDatabase's companion fields. It then draws the lessons already kept
 * on the device at once. On an IO coroutine tied to the view's lifecycle, it fetches the server
 * list, saves it and redraws on the main thread. The options menu reuses the records menu with
 * several entries taken out.
 */
package app.records

import android.database.SQLException
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.database.LikesDatabase
import app.lessons.FragmentCallback
import app.lessons.store.LessonStoreProvider
import app.lessons.util.LessonUtils
import app.lesson.LessonActionCoroutine
import app.api.ServerApi
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ItemListener

class LessonsTabFragment: Fragment() {

    /**
     * Reuses the shared records menu and removes the entries that do not belong on this tab, edit
     * included, so only the rest of that menu shows here.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_records, menu)
        super.onCreateOptionsMenu(menu, inflater)

        val menuEdit = menu.findItem(R.id.menuEdit)

        menu.removeItem(R.id.menuMetronome)
        menu.removeItem(R.id.menuRemoveAds)
        menu.removeItem(R.id.menuPedal)

        menu.removeItem(R.id.menuEdit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.records_tab_lessons, container, false)
        val recyclerRecords = v.findViewById<RecyclerView>(R.id.listLessons)
        setHasOptionsMenu(true)

        // Everything below needs a context; while the fragment has none, the inflated view is
        // returned with no adapter and no fetch.
        context?.let {
            val lessonStore = LessonStoreProvider.getStore(it)

            //creating likes database
            val instance = LikesDatabase.Companion
            // The context and database path are stored on the companion before createDatabase and
            // openDatabase are called, so both are already set when those calls run.
            LikesDatabase.context = requireContext()

            // From API 27 (O_MR1) the path comes from getDatabasePath; on older versions it is
            // built by hand under the app's data directory, in its databases folder.
            val string: String = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                requireContext().getDatabasePath("likes.db").absolutePath;
            } else {
                requireContext().applicationInfo.dataDir + "/databases/likes.db"
            }

            LikesDatabase.dbPath = string

            try {
                LikesDatabase.createDatabase()
            } catch (ex: IOException) {
                Log.e("database", ex.message!!)
            }

            try {
                LikesDatabase.openDatabase()
            } catch (e: SQLException) {
                Log.e("database", e.message!!)
            }
            // Double-checked creation: the instance is made at most once, checking again inside
            // the lock on the companion in case another thread set it between the two checks; it
            // is given the application context rather than the activity.
            if (LikesDatabase.dbInstance == null) {
                synchronized(instance) {
                    if (LikesDatabase.dbInstance == null) {
                        LikesDatabase.dbInstance = LikesDatabase(requireContext().getApplicationContext(), "likes.db", null, 1)
                    }
                }
            }

            // Set before showLessons, so the activity is already in place when
            // FragmentCallback.getLessons is first called here.
            FragmentCallback.activity = requireActivity()

            // Draws whatever lessons are already kept without waiting for the network; the fetch
            // below draws again on success.
            showLessons(recyclerRecords, lessonStore)

            // The server's lesson list is kept as lessons/lessons.json and then shown.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // On failure only a log line is written, and the list drawn from kept data stays
                // as it is.
                LessonActionCoroutine.getServerData(ServerApi(it, ServerApi.LESSONS), emptyMap(), { response ->
                    FragmentCallback.lessonsDir(it).mkdirs()
                    // The folder is created first so the write works on a first run; writeText
                    // replaces any earlier lessons.json whole.
                    File(FragmentCallback.lessonsDir(it), "lessons.json").writeText(response.toString())
                    // Views may only be touched on the main thread, so the redraw switches there
                    // from the IO dispatcher; the scope is the view's lifecycle scope, cancelled
                    // when the view is destroyed.
                    withContext(Dispatchers.Main) { showLessons(recyclerRecords, lessonStore) }
                }, { message -> Log.e("lessons", "getServerData: $message") })
            }
        }

        return v
    }

    /** Lists the kept lessons (lessons/lessons.json), the filter row first. */
    private fun showLessons(recyclerRecords: RecyclerView, lessonStore: ItemListener) {
            var lessons: List<LessonDTO> = mutableListOf()

            lessons = FragmentCallback.getLessons()

            // Genres are ordered before the filter row is inserted, so that row is never part of
            // the ordering and stays at index 0.
            LessonUtils.orderGenres(lessons)

            (lessons as MutableList<LessonDTO>).add(0, LessonDTO(-1))

            // The adapter gets its own ArrayList copy of the list, and each call builds a new
            // adapter and layout manager, replacing the old ones outright.
            val factory = LessonImageRepository(requireContext(), viewLifecycleOwner.lifecycleScope, ArrayList<Any?>(lessons), lessonStore)
            recyclerRecords.layoutManager = LinearLayoutManager(requireContext())
            recyclerRecords.adapter = factory
    }

    /**
     * Returns true for every item, marking each selection as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }
}
