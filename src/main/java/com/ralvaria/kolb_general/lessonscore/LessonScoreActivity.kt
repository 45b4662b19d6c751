/*
 * Shows the result screen after a lesson. It reads the score and earned stars from the launching
 * intent, finds the lesson they belong to, animates stars and confetti, and picks the lesson to
 * offer next. All setup runs once in onStart, guarded by `started`. The buttons stay disabled
 * until a background thread has queued one revealStar per 20% of score, followed by enableButtons.
 * Button handlers go through goToNextLesson and finishLesson, which either hand the chosen
 * `nextLesson` back with result code 1004 or start a download for non-internal lessons.
 */
package com.ralvaria.kolb_general.lessonscore

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.db.AdManager
import app.db.AdState
import app.db.PrefsHelper
import app.download.DownloadTask
import app.lessons.util.LessonUtils
import app.pads.ui.AppSettings
import app.util.WindowUtils
import br.com.dalvelio.funkbrasil.R
import com.ralvaria.kolb_general.api.dto.lesson.LessonDTO
import lessons.DailyLessonState
import lessons.LessonsHelper
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LessonScoreActivity : AppCompatActivity() {

    companion object {
        // Dados Fixos
        @JvmField
        val DEFAULT_SCORE = 0

        /**
         * Rounds to two decimals using the default locale, so 87.35f becomes "87.35" or "87,35"
         * depending on the device.
         */
        @JvmStatic
        fun formatScore(score: Float): String = "%.2f".format(score)
    }

    // Variaveis
    var currentLesson: LessonDTO? = null
    /**
     * Index 0 holds the score as a percentage string and index 1 the earned star count; both are
     * parsed again wherever they are read.
     */
    lateinit var valuesExtra: ArrayList<String>
    /**
     * Keeps the setup in onStart from repeating when the activity returns to the foreground, so
     * listeners, margins and confetti are applied only once per instance.
     */
    var started = false
    /**
     * Index of the next star to fill, from 0 to 5; it is shared by the reveal thread's callbacks
     * and finishLesson.
     */
    var starCount = 0
    var showDailyMessage: Boolean = false
    var scoreRecorded = false
    lateinit var unlockedLessons: ArrayList<LessonDTO>
    lateinit var lessons: List<LessonDTO>

    // Controladores
    lateinit var helper: ScoreHelper
    /**
     * The five star images in display order, filled from the left by revealStar.
     */
    lateinit var stars: Array<ImageView>

    // Views Principais
    lateinit var bContinue: ConstraintLayout

    // Botões
    lateinit var bMenu: LinearLayout
    lateinit var bRetry: LinearLayout
    lateinit var bNext: LinearLayout
    lateinit var bExit: LinearLayout
    lateinit var bRemoveAds: LinearLayout

    // Imagens
    lateinit var imgNext: ImageView
    lateinit var imgContinue: ImageView

    // TextView
    lateinit var scoreText: TextView
    lateinit var headerText: TextView
    lateinit var tMusicName: TextView
    lateinit var bestScoreText: TextView
    /**
     * Assigned near the end of onStart. The buttons that read it are enabled only by a runnable
     * queued on the UI thread, so on the normal path it is set before any handler can run.
     */
    lateinit var nextLesson: LessonDTO

    /**
     * Only inflates the layout and configures the window; every view lookup waits for onStart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lesson_score_layout)

        WindowUtils.setup(window)
    }

    override fun onStart() {
        if (!started) {
            started = true
            // finishLesson later sets its result through PrefsHelper.activity, so this must point
            // at the current instance.
            PrefsHelper.activity = this
            unlockedLessons = PrefsHelper.getUnlockedLessons()

            // Aulas locais indexadas por id; as do servidor recebem os cliques salvos
            val localLessons = LessonsHelper.getLocalLessons().associateBy { it.id }.toMutableMap()
            lessons = PrefsHelper.lessonsDTO?.let { lessonsDTO ->
                val serverLessons = lessonsDTO.lessons
                if (serverLessons != null && serverLessons.isNotEmpty()) {
                    try {
                        (serverLessons.filter { !localLessons.containsKey(it.id) } as MutableList<LessonDTO>).apply {
                            addAll(PrefsHelper.internalLessons!!)
                            forEach { lesson ->
                                serverLessons.forEach { serverLesson ->
                                    if (lesson.id == serverLesson.id)
                                        lesson.count_click = serverLesson.count_click
                                }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("xxxyyy", "ERRO DA AULA")
                        localLessons.values.toList()
                    }
                } else {
                    localLessons.values.toList()
                }
            } ?: LessonsHelper.getLocalLessons()

            helper = LessonsHelper.getScoreHelper(this)

            bMenu = findViewById(R.id.btn_score_menu)
            bRetry = findViewById(R.id.btn_score_retry)
            bNext = findViewById(R.id.btn_score_nextlesson)
            imgNext = findViewById(R.id.img_btn_next)
            headerText = findViewById(R.id.textView2)

            // Exit Button
            bExit = findViewById(R.id.score_exit)
            bRemoveAds = findViewById(R.id.score_remove_ads)

            bContinue = findViewById(R.id.btn_daily_lesson_continue)
            imgContinue = findViewById(R.id.img_btn_continue)

            // Stars
            stars = arrayOf(
                findViewById(R.id.score_star1),
                findViewById(R.id.score_star2),
                findViewById(R.id.score_star3),
                findViewById(R.id.score_star4),
                findViewById(R.id.score_star5)
            )

            // Nota da musica
            scoreText = findViewById(R.id.score)

            // Nome da musica
            tMusicName = findViewById(R.id.music_name)

            // Melhor score
            bestScoreText = findViewById(R.id.best_score)

            try {
                // Menu returns the next lesson's score file to the caller, Continue goes through
                // the same method without the menu flag, and Retry and Exit simply close the
                // screen.
                bMenu.setOnClickListener { finishLesson(true) }

                bRetry.setOnClickListener { finish() }

                bNext.setOnClickListener { goToNextLesson() }

                bContinue.setOnClickListener { finishLesson(false) }

                bExit.setOnClickListener { finish() }

                if (AppSettings.getInstance(this).isPremium)
                    bRemoveAds.visibility = View.GONE

                bRemoveAds.setOnClickListener {
                    RemoveAdsHelper(this@LessonScoreActivity).showRemoveAdsScreen()
                }
            } catch (click: Exception) {
                Log.d("OnClickError", "Error on Click Lesson: $click")
            }

            // Recebe dados da intent
            intent.extras?.let {
                // If the list is missing, the non-null cast throws instead of leaving valuesExtra
                // unset.
                valuesExtra = it.getStringArrayList("PARAM_VALUES_EXTRA") as ArrayList<String>
                showDailyMessage =
                    it.getBoolean("showDailyLessonContinueMessage", false)

                // A missing flag counts as internal, so the lesson is looked up among the internal
                // lessons.
                if (it.getBoolean("isInternal", true)) {
                    val idToFind: String = it.getInt("PARAM_LESSON").toString()
                    currentLesson =
                        PrefsHelper.internalLessons?.firstOrNull { it.id == idToFind.toInt() }

                    // finish() does not stop onStart; the rest still runs, and the null lesson
                    // sends the next block into its finish branch.
                    if (currentLesson == null)
                        finish()
                } else {
                    val idToFind: Int = it.getInt("PARAM_LESSON")
                    currentLesson =
                        PrefsHelper.lessonsDTO?.lessons?.filter { it.id == idToFind }?.lastOrNull()

                    if (currentLesson == null)
                        finish()
                }
            }

            currentLesson?.let {
                // Nome da musica
                tMusicName.text = it.name

                val score = valuesExtra[0].toFloat()
                val starsEarned = valuesExtra[1].toInt()
                var scoreValue = 0f
                try {
                    // Rounds away from zero at two decimals, so 87.341 becomes 87.35; on any parse
                    // failure the displayed score stays 0.
                    scoreValue = BigDecimal(score.toString()).setScale(2, RoundingMode.UP).toFloat()
                } catch (e: Exception) {
                }

                // The text is set on the main thread after onStart returns, not during it.
                lifecycleScope.launch(Dispatchers.IO) {
                    withContext(Dispatchers.Main) {
                        scoreText.text = formatScore(scoreValue)
                    }
                }

                // Every button stays disabled until enableButtons runs after the star animation
                // has been queued.
                bRetry.isEnabled = false
                bExit.isEnabled = false
                bRemoveAds.isEnabled = false
                bMenu.isEnabled = false
                bNext.isEnabled = false
                bContinue.isEnabled = false

                // In daily mode the regular buttons are made fully transparent because
                // enableButtons never shows them there.
                val buttonsAlpha = if (!showDailyMessage) 0.1f else 0.0f

                bRetry.alpha = buttonsAlpha
                bExit.alpha = 0.1f
                bRemoveAds.alpha = 0.1f
                bMenu.alpha = buttonsAlpha
                bNext.alpha = buttonsAlpha
                bContinue.alpha = 0.1f

                // Revela as estrelas conforme a porcentagem da nota
                var starProgress = 0.2
                // For a score of 65 the ratio is 0.65, so the loop runs at 0.2, 0.4 and 0.6 and
                // queues three reveals before stopping at 0.8.
                val scoreRatio = valuesExtra[0].toFloat() / 100
                object : Thread() {
                    override fun run() {
                        while (starProgress <= scoreRatio) {
                            // revealStar further limits these calls to the earned star count and
                            // to five.
                            runOnUiThread { revealStar() }
                            starProgress += 0.2
                        }
                        // Queued after all reveal runnables, so the buttons come back only once
                        // the stars are filled.
                        runOnUiThread { enableButtons() }
                    }
                }.start()

                if (!showDailyMessage) {
                    bContinue.apply {
                        alpha = 0.0f
                        visibility = View.GONE
                    }
                }
            } ?: run {
                finish()
            }

            try {
                if (showDailyMessage)
                    // Daily-lesson completion is recorded as soon as the screen opens; any
                    // exception is ignored.
                    DailyLessonState.completeToday()
            } catch (e: Exception) {
            }

            var filteredLessons: Any? = ArrayList<LessonDTO>()
            // The result arrives through the callback. The cast below sees whatever was assigned
            // by then, which is the empty list if the callback has not run.
            LessonUtils.filterByGenre(
                PrefsHelper.getLessons().toMutableList() as MutableList<LessonDTO>,
                LessonUtils.getSelectedGenre(1, this),
                { result -> filteredLessons = result },
                false
            )
            lessons = filteredLessons as List<LessonDTO>

            // Returns the lesson after the current one in the genre list. The first lesson is used
            // when the current one is absent from that list.
            nextLesson = run {
                lessons.forEachIndexed { index, lesson ->
                    if (currentLesson == null) return@run null
                    if (lesson.id == currentLesson!!.id) {
                        // Finishing the last lesson of a genre switches the stored selected genre
                        // right here in onStart, before any button is pressed.
                        if (index == lessons.size - 1) {
                            // Ultima aula do genero: passa para o proximo genero
                            LessonUtils.genres?.let { genres ->
                                val availableGenres = genres.toMutableList()
                                availableGenres.removeIf { it == MockHelper.genreEspecial }
                                availableGenres.removeIf { it == MockHelper.genreEncomenda }
                                availableGenres.removeIf { it == MockHelper.genreMix }

                                val currentIndex = availableGenres.indexOf(LessonUtils.getSelectedGenre(1, this))
                                if (currentIndex != -1) {
                                    // With four remaining genres and the current one at index 3,
                                    // (3 + 1) % 4 gives 0, wrapping to the first genre.
                                    val nextIndex = (currentIndex + 1) % availableGenres.size
                                    LessonUtils.setSelectedGenre(this, 1, availableGenres[nextIndex])
                                } else {
                                    // A genre not in the filtered list, such as one of the three
                                    // removed ones, restarts at the first remaining genre.
                                    LessonUtils.setSelectedGenre(this, 1, availableGenres[0])
                                }
                            }

                            var genreLessons: Any? = ArrayList<LessonDTO>()
                            LessonUtils.filterByGenre(
                                PrefsHelper.getLessons().toMutableList() as MutableList<LessonDTO>,
                                LessonUtils.getSelectedGenre(1, this),
                                { result -> genreLessons = result },
                                false
                            )
                            lessons = genreLessons as List<LessonDTO>

                            // An empty new genre yields null, which falls through to the chain
                            // below.
                            return@run lessons.firstOrNull()
                        }
                        return@run lessons[index + 1]
                    }
                }
                lessons.firstOrNull()
            } ?: lessons.firstOrNull() ?: currentLesson ?: run {
                finish()
                // onStart must still call through to super before returning early, or Android
                // throws when the activity starts.
                super.onStart()
                return
            }

            // The next icon is set for premium users or when the next lesson is unlocked, either
            // in the settings id list or in unlockedLessons; otherwise the layout's own image
            // remains.
            if (AppSettings.getInstance(this).isPremium) {
                imgNext.setImageResource(R.drawable.ic_next)
                imgContinue.setImageResource(R.drawable.ic_next)
            } else {
                if (AppSettings.getInstance(this).lessonsUnlockedList.contains(nextLesson.id.toString())) {
                    imgNext.setImageResource(R.drawable.ic_next)
                    imgContinue.setImageResource(R.drawable.ic_next)
                }

                unlockedLessons.forEach {
                    if (it.id == nextLesson.id) {
                        imgNext.setImageResource(R.drawable.ic_next)
                        imgContinue.setImageResource(R.drawable.ic_next)
                    }
                }
            }

            val statusBarOffset = AppSettings.getInstance(this).screenMargin

            // Pushes the exit button right and the remove-ads button left by the same offset,
            // keeping both clear of the screen edge.
            if (statusBarOffset > 0) {
                try {
                    val exitView = findViewById<View>(R.id.score_exit)
                    val removeAdsView = findViewById<View>(R.id.score_remove_ads)

                    val exitParams = exitView.layoutParams as ViewGroup.MarginLayoutParams
                    exitParams.leftMargin += statusBarOffset
                    exitView.layoutParams = exitParams

                    val removeAdsParams = removeAdsView.layoutParams as ViewGroup.MarginLayoutParams
                    removeAdsParams.rightMargin += statusBarOffset
                    removeAdsView.layoutParams = removeAdsParams
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Uses the whole display width, so the emitter sits horizontally centered, 100 px
            // above the top.
            val width = Resources.getSystem().displayMetrics.widthPixels
            findViewById<KonfettiView>(R.id.particles)
                .build()
                .addColors(
                    Color.rgb(234, 234, 234),
                    Color.rgb(254, 206, 25),
                    Color.rgb(190, 24, 25)
                )
                .setDirection(0.0, 180.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .addShapes(Shape.Square, Shape.Circle)
                .addSizes(Size(12))
                .setPosition(width / 2f, -100f)
                .streamFor(100, Long.MAX_VALUE)
        }

        super.onStart()
    }

    /**
     * An id in the settings unlock list goes straight to an ad. Otherwise a matching entry in
     * unlockedLessons replaces nextLesson and shows an ad, and if none matches the unlock dialog
     * is offered.
     */
    fun goToNextLesson() {
        if (AppSettings.getInstance(this).lessonsUnlockedList.contains(nextLesson.id.toString())) {
            AdState.showAd(this) { finishLesson(false) }

            return
        }

        var found = false
        unlockedLessons.forEach {
            if (it.id == nextLesson.id) {
                nextLesson = it

                // Duplicate matching entries each trigger their own showAd call.
                AdState.showAd(this) { finishLesson(false) }

                found = true
            }
        }

        if (!found)
            // Only the first callback continues to the lesson; the second does nothing.
            AdManager.showUnlockDialog(this, { finishLesson(false) }, { })
    }

    /**
     * Daily mode enables only Continue, while the regular mode enables Retry, Menu and Next; Exit
     * and Remove Ads are enabled in both.
     */
    private fun enableButtons() {
        bExit.isEnabled = true
        bExit.alpha = 1f
        bRemoveAds.isEnabled = true
        bRemoveAds.alpha = 1f
        if (showDailyMessage) {
            bContinue.isEnabled = true
            bContinue.alpha = 1f
        } else {
            bRetry.isEnabled = true
            bRetry.alpha = 1f
            bMenu.isEnabled = true
            bMenu.alpha = 1f
            bNext.isEnabled = true
            bNext.alpha = 1f
        }
    }

    /**
     * Each call fills the star at starCount and advances it, but only while starCount is below
     * both five and the earned count in valuesExtra[1].
     */
    fun revealStar() {
        scoreRecorded = true
        if (starCount != 5) {
            val availableStars = arrayListOf(
                R.raw.star_0,
                R.raw.star_1,
                R.raw.star_2,
                R.raw.star_3,
                R.raw.star_4,
            )
            if (starCount < Integer.parseInt(valuesExtra[1]))
                availableStars[starCount].let { starId ->
                    if (!scoreRecorded)
                        thread { MediaPlayer.create(this, starId)?.start() }

                    stars[starCount++].setImageResource(R.drawable.ic_star)
                }
        }
    }

    /**
     * A non-menu request either returns an internal lesson's notes or downloads the lesson. The
     * menu request returns a score file path derived from nextLesson.
     */
    fun finishLesson(isFromMenu: Boolean) {
        if (!isFromMenu) {
            // Internal lessons are returned by adding their notes and id to this activity's own
            // launching intent, which becomes the result with code 1004.
            if (nextLesson.internal) {
                revealStar()
                intent.putExtra(
                    "RESULT_PLAY_LESSON_NOTES_EXTRA",
                    nextLesson.notes
                )
                intent.putExtra(
                    "RESULT_PLAY_LESSON_EXTRA",
                    nextLesson.id.toString()
                )
                intent.putExtra("isInternal", true)

                PrefsHelper.activity.setResult(1004, intent)

                // The next lesson is stored as the last one played before the screen closes.
                AppSettings.getInstance(baseContext)
                    .setLastLesson(nextLesson.id.toString())
                finish()

                return
            }

            val downloadTask = DownloadTask(baseContext) { }
            // Server lessons are downloaded in a scope not tied to this activity, and the screen
            // stays open.
            CoroutineScope(Dispatchers.IO).launch {
                downloadTask.start(nextLesson)
            }
            return
        }

        revealStar().apply {
            val result = Intent().apply {
                // For a url_file of "dir/notes.json" and id 42 the result is "dir/42.json"; a URL
                // without "notes.json" keeps its full text and gets "42.json" appended.
                val scoreUrl = nextLesson.url_file.split("notes.json")[0]
                val scoreId = nextLesson.id

                putExtra(
                    "RESULT_PLAY_LESSON_EXTRA",
                    "$scoreUrl$scoreId.json"
                )
            }

            setResult(1004, result)

            finish()
        }
    }
}
