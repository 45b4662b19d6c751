/*
 * Runs one of four jobs picked by a type code, as a Callable whose result is the passed object for
 * type 2 and Unit for every other type. Type 0 merges the loops saved in downloaded_loops with the
 * LoopDownloader's server list, then rebuilds LessonUtils.pendingGenres from click counts. Type 1
 * starts a download through a DownloadTask's listener. Any other type posts a notification that
 * reopens the app with the daily lesson dialog flag set.
 */
package app.records

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.download.DownloadTask
import app.download.Downloader
import app.lessons.util.LessonUtils
import app.util.ZipExtractor
import br.com.dalvelio.funkbrasil.R
import com.google.gson.Gson
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import com.ralvaria.kolb_general.api.dto.loops.LoopsDTO
import java.io.File
import java.io.FileReader
import java.io.Reader
import java.util.Locale
import java.util.concurrent.Callable
import java.util.regex.Pattern

/**
 * Each branch casts obj, so it must be a LoopDownloader for type 0, a DownloadTask for type 1 and
 * a Context for any type other than 0, 1 and 2.
 */
class RecordsBackgroundTask(private val obj: Any, private val type: Int) : Callable<Any?> {

    override fun call(): Any? {

        when (type) {
            0 -> {

                val loopsDownloader = obj as LoopDownloader
                // The downloader's context must be an Activity here, and this cast runs before the
                // try below.
                val activity = loopsDownloader.context as Activity

                try {
                    val zipExtractor = ZipExtractor(activity)
                    // The same folder LoopsTabFragment sets as the downloader's destination.
                    val dirPath: String = zipExtractor.appDataDir.toString() + "/downloaded_loops/"
                    val dir = File(dirPath)

                    val downloadedLoopsList: ArrayList<LoopDTO> = ArrayList()

                    if (dir.exists()) {

                        // walkTopDown visits the folder itself and every subfolder, so matching
                        // files at any depth are read.
                        dir.walkTopDown().forEach { f ->

                            val fileName = f.name
                            // Only names made of digits followed by .json count; for example,
                            // 17.json is read, while 17.json.tmp and loop17.json are skipped.
                            val pat = Pattern.compile("^\\d+\\.json$")

                            if (pat.matcher(fileName).matches()) {
                                // pegando json da musica
                                val songFile = File(f.absolutePath)
                                val songFileBuffer: Reader? = FileReader(songFile)
                                val gson = Gson()
                                val songJson =
                                    gson.fromJson<LoopDTO>(songFileBuffer, LoopDTO::class.java)
                                songFileBuffer?.close()

                                downloadedLoopsList.add(songJson)
                            }
                        }
                    }

                    //swapping genre to genre_new if exists, for the downloaded loops too
                    loopsDownloader.loops?.let { loopsDTO ->
                        loopsDTO.loops?.let { loops ->
                            for (item in loops + downloadedLoopsList) {
                                // Applied to server and downloaded loops together so both group
                                // under the same genre names; an empty genre_new leaves genre as
                                // it is.
                                if (item.genre_new != null && item.genre_new != "")
                                    item.genre = item.genre_new
                            }
                        }
                    }

                    // Merging needs both a server list and at least one downloaded loop; otherwise
                    // the else branch only fills in a missing list and counts genres.
                    if (loopsDownloader.loops != null && downloadedLoopsList.size > 0) {

                        var downloadedToRemove: MutableList<LoopDTO> = mutableListOf()

                        //para cada musica baixada
                        for(downloadedSong in downloadedLoopsList){
                            //checa no banco json e remove qualquer informação duplicada para nao duplicar a lista
                            for(alreadyExistent in loopsDownloader.loops!!.loops) {

                                // On matching ids the server copy is marked for removal and its
                                // click count moves to the downloaded copy; for example, server id
                                // 2 with 3 clicks and downloaded id 2 with 0 leave only the
                                // downloaded entry, now with 3.
                                if(alreadyExistent != null && downloadedSong.id == alreadyExistent.id) {
                                    downloadedToRemove.add(alreadyExistent)
                                    //deixa o numero da biblioteca se já foi baixado
                                    downloadedSong.count_click = alreadyExistent.count_click
                                }
                            }
                        }

                        // Removal waits until the loops above finish, since changing the list
                        // while iterating it would throw ConcurrentModificationException;
                        // downloads are then appended, so they sit at the end.
                        loopsDownloader.loops!!.loops.removeAll(downloadedToRemove.toMutableSet())

                        loopsDownloader.loops!!.loops.addAll(downloadedLoopsList)

                        val genreList = mutableMapOf<String,Int>()

                        //summing the clicks of each genre
                        loopsDownloader.loops?.let { loopsDTO ->
                            loopsDTO.loops?.let { loops ->

                                for (item in loops) {

                                    //if it's the first time a to this genre, I add it to the map
                                    genreList[item.genre] = if(genreList[item.genre] == null)
                                        // Sums clicks per genre; for example, rock 5, pop 3 and
                                        // rock 2 give rock 7 and pop 3.
                                        item.count_click
                                    else
                                        item.count_click + genreList[item.genre]!!
                                }
                            }
                        }

                        val list = genreList.toList()

                        //sort list to get the most clicked genre to appear first
                        val sortedList = list.sortedWith(compareByDescending {it.second})
                        // Highest total first; sortedWith is stable, so equal totals keep the
                        // order in which their genres first appeared, and toMap keeps that order
                        // in its keys.
                        val orderedGenres = sortedList.toMap().keys.toMutableSet().toMutableList()

                        // new is put first, and the insertion-ordered set drops any later genre
                        // also named new, so it stays in front; rock 7 and pop 3 give new, rock,
                        // pop.
                        orderedGenres.add(0,"new")
                        LessonUtils.pendingGenres = orderedGenres.toMutableSet()


                    } else {
                        // With no server list but some downloads, the list is built from the
                        // downloads alone; with neither, loops stays null and pendingGenres holds
                        // only new.
                        if (loopsDownloader.loops == null && downloadedLoopsList.size > 0) {
                            loopsDownloader.loops = LoopsDTO("200",downloadedLoopsList)
                        }

                        //swapping genre to genre_new if exists
                        loopsDownloader.loops?.let { loopsDTO ->
                            loopsDTO.loops?.let { loops ->
                                for (item in loops) {
                                    if (item.genre_new != null && item.genre_new != "")
                                        item.genre = item.genre_new
                                }
                            }
                        }

                        val genreList = mutableMapOf<String,Int>()

                        loopsDownloader.loops?.let { loopsDTO ->

                            loopsDTO.loops?.let { loops ->

                                for (item in loops) {

                                    //if it's the first time a to this genre, I add it to the map
                                    genreList[item.genre] = if(genreList[item.genre] == null)
                                        item.count_click
                                    else
                                        item.count_click + genreList[item.genre]!!
                                }
                            }
                        }

                        val list = genreList.toList()

                        //sort list to get the most clicked genre to appear first
                        val sortedList = list.sortedWith(compareByDescending {it.second})
                        val orderedGenres = sortedList.toMap().keys.toMutableSet().toMutableList()

                        orderedGenres.add(0,"new")
                        LessonUtils.pendingGenres = orderedGenres.toMutableSet()
                    }

                } catch (ignored: java.lang.Exception) {}
            }
            1 -> {
                val t = obj as DownloadTask
                // The task's listener must be a Downloader; the download starts on whichever
                // thread runs this call.
                val downloader = t.listener as Downloader
                downloader.download(-1, null)
            }
            2 -> {
                // Hands back the object with no work; this is the only type whose result is not
                // Unit.
                return obj
            }
            else -> {

                val context = obj as Context

                var notificationIntent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
                notificationIntent?.apply {
                    // NEW_TASK lets the intent start from a non-activity context; CLEAR_TOP with
                    // SINGLE_TOP brings back a running instance of the launch activity, clearing
                    // the activities above it, instead of stacking a new one.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_NEW_TASK
                }

                notificationIntent?.putExtra("force_open_daily_lesson_dialog", true)
                // Request code 0 with UPDATE_CURRENT makes each later call replace the extras of
                // the pending intent already made; IMMUTABLE keeps whoever sends it from filling
                // in the intent.
                val pendingIntent = PendingIntent.getActivity(context, 0,
                        notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

                val contentView = RemoteViews(context.packageName, R.layout.notification_daily_lesson)
                try {
                    var text = context.getString(R.string.play)
                    if (text.isNotEmpty()) {
                        // Upper-cases only the first character with a fixed locale, so play
                        // becomes Play; the length check guards text[0].
                        text = text[0].uppercase(Locale.ROOT) + text.substring(1)
                    }
                    contentView.setTextViewText(R.id.txt_notification_subtitle, text)
                }catch (e:Exception){

                }

                // Auto-cancel removes the notification when it is tapped, which opens the app
                // through the pending intent above.
                val builder = NotificationCompat.Builder(context, "daily_notification_channel")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setCustomContentView(contentView)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pendingIntent!!)
                    .setAutoCancel(true)

                val notification = builder.build()

                try {
                    val notificationManager = NotificationManagerCompat.from(context)
                    // Posted only with POST_NOTIFICATIONS granted; the fixed id 2001 makes each
                    // new notification replace the last one instead of adding another.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        notificationManager.notify(2001, notification)
                    }
                }catch (e:Exception) {}
            }
        }

        return Unit
    }
}
