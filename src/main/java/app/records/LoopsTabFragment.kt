/*
 * Shows the loops tab, a list built from the loops held by the shared LoopDownloader instance,
 * with a filter row on top. onCreateView draws whatever list the downloader already holds. It then
 * points the downloader at the server's loop list and the downloaded_loops folder. On an IO
 * coroutine it stores the parsed server list before starting DailyLessonTask. filter narrows the
 * rows of the current adapter without building a new one.
 */
package app.records

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import com.ralvaria.kolb_general.api.dto.loops.LoopsDTO
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.api.ServerApi
import app.lesson.DailyLessonTask
import app.lesson.LessonActionCoroutine
import app.util.ZipExtractor
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoopsTabFragment : Fragment() {

    /**
     * Set only in onCreateView, so showLoops needs that call to have happened first.
     */
    var loopsList: RecyclerView? = null

    /**
     * One list reused by every showLoops call: it is cleared and refilled, and each new adapter is
     * handed this same instance.
     */
    val loopItems = arrayListOf<LoopDTO>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.records_tab_loops, container, false)

        try {
            loopsList = v.findViewById(R.id.listLoops) as RecyclerView
            setHasOptionsMenu(true)

            showLoops()

            // The server's loop list (source), merged with the loops downloaded before
            // (destination) by DailyLessonTask kind 2, which shows it again when done.
            val loopDownloader = LoopDownloader.getInstance()
            val ctx = requireContext()
            loopDownloader.source = ServerApi(ctx, ServerApi.LOOPS)
            loopDownloader.destination = File(ZipExtractor(ctx).appDataDir, "downloaded_loops")
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // The success callback only replaces the downloader's list; DailyLessonTask runs
                // next in the same coroutine once getServerData returns.
                LessonActionCoroutine.getServerData(loopDownloader.source as ServerApi, emptyMap(), { response ->
                    loopDownloader.loops = Gson().fromJson(response.toString(), LoopsDTO::class.java)
                }, { message -> Log.e("loops", "getServerData: $message") })
                DailyLessonTask(loopDownloader, 2).invoke(this)
            }
        } catch (e: java.lang.Exception) {
        }

        return v
    }

    /** Lists the loop downloader's loops (the filter row first); none while there is no list. */
    fun showLoops() {
            loopItems.clear()
            val loopDownloader = LoopDownloader.getInstance()
            val loopsDTO = loopDownloader.loops

            // With no list yet, no filter row is added either, so the adapter starts with zero
            // rows.
            if(loopsDTO != null) {
                loopItems.add(LoopDTO(-1))
                loopItems.addAll(loopDownloader.loops!!.loops)
            }

            // A detached fragment has no context, so the adapter already set is left as it was.
            if(context != null) {
                loopsList!!.layoutManager = LinearLayoutManager(context)
                val adapter = LoopsAdapter(loopItems, this, requireContext())
                loopsList!!.adapter = adapter
            }
    }

    /** Shows only the rows the loops filter row kept (the filter row first). */
    fun filter(genres: List<*>) {
        // Returns at once when there is no LoopsAdapter, for example before any showLoops call has
        // set one.
        val adapter = loopsList?.adapter as? LoopsAdapter ?: return
        @Suppress("UNCHECKED_CAST")
        adapter.loops = genres as List<LoopDTO>
        // The whole list is swapped in, so every row is redrawn rather than single items.
        adapter.notifyDataSetChanged()
    }
}
