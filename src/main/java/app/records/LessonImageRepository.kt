/*
 * Binds LessonDTO rows into a RecyclerView, and draws any position whose id is -1 as a genre
 * filter row instead of a lesson. For a lesson row, each bind loads a drawable thumbnail through
 * Glide and sets the name, star image, click count and score. It also picks the button background
 * from whether the lesson is cached, unlocked or the user is premium. The score is written by
 * coroutines on the supplied lifecycleScope, so it can appear after bind returns. Every click
 * target on a lesson row calls playLesson, which rereads the cache and the unlocked list, then
 * either opens the lesson after an interstitial or hands it to c_2.u.
 */
package app.records

import android.app.Activity
import android.content.Context
import android.icu.text.CompactDecimalFormat
import android.icu.util.ULocale
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import br.com.dalvelio.funkbrasil.R
import app.lessons.FragmentCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import app.lessons.util.LessonUtils.Companion.createFilterLayout
import app.lessons.util.LessonUtils.Companion.genreOrder
import interstitial.showInterstitialOnFail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ItemListener
import app.download.DownloadTask
import app.lesson.LessonActionCoroutine
import app.pads.ui.AppSettings
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * The rows shown come from lessons. The items list is not read while binding; it is only passed on
 * to createFilterLayout when the filter row is built.
 */
class LessonImageRepository(
    val context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    val items: ArrayList<Any?>,
    val listener: ItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts with one placeholder whose id is -1, so a new adapter shows just the filter row until
     * lessons is replaced.
     */
    var lessons: List<LessonDTO> = mutableListOf(
        LessonDTO(-1)
    )
    /**
     * View type 1 marks the filter row and 0 marks a lesson row; getItemViewType and
     * onCreateViewHolder must agree on this value.
     */
    private val filterViewType = 1
    /**
     * A snapshot taken when the adapter is built, whereas playLesson calls lessonCache() again on
     * every click.
     */
    private val cachedLessons: ArrayList<LessonDTO> = FragmentCallback.lessonCache()
    /**
     * Read once at construction, so a lesson unlocked later keeps the locked background until a
     * new adapter is created.
     */
    val unlockedIds: Array<String> = AppSettings.prefs(context).getLessonsUnlockedList()

    override fun getItemCount(): Int = lessons.size

    /**
     * The sentinel id decides the type, so the filter row need not sit at position 0; for example,
     * id -1 gives 1 and id 7 gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (lessons[position].id == -1) filterViewType else 0
    }

    /**
     * The unlock state is computed before the filter-row check. For the -1 row it is simply
     * discarded by the early return.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as LessonViewHolder
        val lessonDTO = lessons[position]
        val fragment = holder.owner
        val cachedLessons = fragment.cachedLessons
        val context = fragment.context
        val cachedLessonsId = cachedLessons.map { it.id }
        val cached = cachedLessonsId.contains(lessonDTO.id)
        val unlockedByAd = lessonDTO.internal && fragment.unlockedIds.contains(lessonDTO.id.toString())
        // This is true if the lesson is in the cache, or is internal and listed as unlocked, or
        // the user is premium. It only chooses the button background below.
        val isUnlocked = cached || unlockedByAd || AppSettings.prefs(context).isPremium()

        // the filter row has no lesson to bind
        if (lessonDTO.id == -1) {
            return
        }

        val imageThumbnail = holder.itemView.findViewById<ImageView>(R.id.imageThumbnail)
        val textName = holder.itemView.findViewById<TextView>(R.id.textName)
        val layoutDifficulty = holder.itemView.findViewById<ConstraintLayout>(R.id.layoutDifficulty)
        val backgroundLayout = holder.itemView.findViewById<LinearLayout>(R.id.backgroundLayout)

        val drawableResId = if (lessonDTO.internal) {
            // Internal lessons map their thumbnail file name to a drawable name: spaces become
            // underscores, the ".png" suffix is dropped and the result is lowercased, so "Old
            // School.png" becomes "old_school".
            context.resources.getIdentifier(lessonDTO.url_thumbnail.replace(" ","_").split(".png")[0].lowercase(), "drawable", context.packageName)
        }
        else {
            // Other lessons look up url_thumbnail_2 with "_lesson" appended as the drawable name.
            context.resources.getIdentifier(lessonDTO.url_thumbnail_2 + "_lesson", "drawable", context.packageName)
        }

        Glide
            .with(context)
            .load(drawableResId)
            .placeholder(R.drawable.ic_progress)
            .into(imageThumbnail)

        textName.text = lessonDTO.name

        // Difficulty 1 to 5 picks the matching star image; any other value, such as 0 or 7, falls
        // back to ic_star5.
        val difficulty = mapOf(
            1 to R.drawable.ic_star1,
            2 to R.drawable.ic_star2,
            3 to R.drawable.ic_star3,
            4 to R.drawable.ic_star4,
            5 to R.drawable.ic_star5,
        )[lessonDTO.difficulty] ?: R.drawable.ic_star5
        layoutDifficulty.setBackgroundResource(difficulty)

        val buttonBg = holder.itemView.findViewById<LinearLayout>(R.id.layoutButtonLesson)

        val imageButtonLesson = holder.itemView.findViewById<LinearLayout>(R.id.imageButtonLesson)
        val iconStart = holder.itemView.findViewById<ImageView>(R.id.start_img)
        val textScore = holder.itemView.findViewById<TextView>(R.id.score_text)
        val textCount = holder.itemView.findViewById<TextView>(R.id.download_text)
        val iconCount = holder.itemView.findViewById<ImageView>(R.id.download_img)

        // Rows are recycled, so the count is hidden first and only shown again when this lesson
        // has clicks.
        iconCount.setAlpha(0f)
        textCount.setAlpha(0f)

        if (lessonDTO.count_click > 0) {
            iconCount.setAlpha(1f)
            textCount.setAlpha(1f)
            // Formats the count in short compact form for the device locale; for example, 1500
            // shows as "1.5K" in English.
            val options = CompactDecimalFormat.getInstance(ULocale.forLocale(Locale.getDefault()), CompactDecimalFormat.CompactStyle.SHORT)
            textCount.text = options.format(lessonDTO.count_click)
        }

        // The start icon and score stay hidden until processLesson, running later on
        // lifecycleScope, decides what to show.
        iconStart.setAlpha(0f)
        textScore.setAlpha(0f)
        imageButtonLesson.setBackgroundResource(if (isUnlocked) R.drawable.lesson_cell else R.drawable.bt_reward)
        // The stars and the score of the lesson's last result, when it has one.
        lifecycleScope.launch { LessonActionCoroutine.processLesson(holder, lessonDTO, iconStart, textScore) }

        // Stores the row's context as the shared activity on every bind; the cast fails if the
        // adapter was given a non-Activity context.
        FragmentCallback.activity = context as Activity

        // The button, the row background and the image button all open the lesson the same way.
        buttonBg.setOnClickListener {
            playLesson(fragment, lessonDTO)
        }

        backgroundLayout.setOnClickListener {
            playLesson(fragment, lessonDTO)
        }

        imageButtonLesson.setOnClickListener {
            playLesson(fragment, lessonDTO)
        }

        // Shows the playbackScore of the first entry in usersWithHigherScore. It returns early if
        // data is null, or if the list is null or empty.
        lifecycleScope.launch {
            val data = lessonDTO.data ?: return@launch
            if (data.usersWithHigherScore?.isEmpty() == true) return@launch
            val currentScore = data.usersWithHigherScore?.first()?.playbackScore ?: return@launch
            // Uses German grouping whatever the device locale, so 12345 shows as "12.345".
            val formattedScore = NumberFormat.getInstance(Locale.GERMANY).format(currentScore)
            textScore.text = "$formattedScore"
        }
    }

    /**
     * Only the filter row builds its genre options, and only when genreOrder is non-null;
     * otherwise that row stays as inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (filterViewType == viewType) {
            val filterRow = LayoutInflater.from(parent.context).inflate(R.layout.filter_row, parent, false)
            val viewHolder = LessonViewHolder(this, filterRow, this)

            val context = viewHolder.itemView.getContext()
            val genres = genreOrder
            if (genres != null) {
                createFilterLayout(
                    context = context,
                    filterOptions = genres,
                    onFilterClick = viewHolder::performFilterClick,
                    itemView = viewHolder.itemView,
                    items = items,
                    filterViewType = filterViewType,
                )
            }

            viewHolder
        }
        else {
            val row = LayoutInflater.from(parent.context).inflate(R.layout.lesson_row, parent, false)
            LessonViewHolder(this, row, this)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {}

    companion object {
        /**
         * Order matters: a cached lesson opens after an interstitial, and an internal lesson in the unlocked
         * list opens after an interstitial too. Any other lesson goes through the rewarded ad (c_2.u).
         * Opening is LessonActionCoroutine.createLessonFile. The unlocked list is read fresh here
         * rather than taken from unlockedIds.
         */
        fun playLesson(quote: LessonImageRepository, lesson: LessonDTO) {
            // Matching is by id only. When a cached copy exists, the cached object l is opened,
            // not the lesson that was passed in.
            Log.d("LESSON", "playLesson: ")

            val callback = FragmentCallback(12)
            val activity = quote.context as Activity
            FragmentCallback.activity = activity;
            // A separate callback is used for the c_2.u path, so that branch does not share the
            // interstitial branches' callback.
            val rewardCallback = FragmentCallback(12)

            for (l in FragmentCallback.lessonCache()) {
                if (l.id == lesson.id) {
                    activity.showInterstitialOnFail { quote.lifecycleScope.launch { LessonActionCoroutine.createLessonFile(l, callback, activity, DownloadTask(activity) {}) } }
                    return
                }
            }

            if (lesson.internal && AppSettings.prefs(activity).getLessonsUnlockedList().contains(lesson.id.toString())) {
                activity.showInterstitialOnFail { quote.lifecycleScope.launch { LessonActionCoroutine.createLessonFile(lesson, callback, activity, DownloadTask(activity) {}) } }
                return
            }

            // The reward unlocks the lesson for good, then it opens.
            c_2.u(activity, {
                // The lesson id is saved as unlocked before the lesson opens, so the next click
                // takes the unlocked branch above.
                AppSettings.getInstance(activity).addLessonUnlocked(lesson.id.toString())
                quote.lifecycleScope.launch { LessonActionCoroutine.createLessonFile(lesson, rewardCallback, activity, DownloadTask(activity) {}) }
            }, {})
        }
    }
}
