/*
 * Robolectric tests that drive the pad screen into the records screen and the lesson score screen,
 * then check what those screens hand back. Each test starts the pad screen, opens the records
 * screen with the intent the pad screen queued, and picks a tab. It then polls with
 * PadScreen.runUntil until the list has filled from KitServer, and only then clicks rows. Outcomes
 * are read from the finishing screen's result code and result intent, and the loop test feeds that
 * result back into the pad screen to check playback.
 */
package br.com.dalvelio.pads.records

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.records.LessonImageRepository
import app.records.LoopsAdapter
import app.records.SongPlayer
import app.pads.ui.AppSettings
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.PadScreen
import com.ralvaria.kolb_general.lessonscore.LessonScoreActivity
import com.ralvaria.kolb_general.records.RecordActivity
import kitserver.KitServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralvaria.com.kolbaudiolib.AudioCoreProbe

/** The records screen's lessons and loops tabs on the content server's lists, and the lesson score screen. */
@RunWith(RobolectricTestRunner::class)
class LessonsAndLoopsTest {

    @Before
    fun reset() {
        PadScreen.reset()
        KitServer.start()
    }

    @After
    fun stopServer() = KitServer.stop()

    /** The records screen as the pad screen opens it, on the tab with [list]. */
    private fun records(main: MainActivity, tab: Int): RecordActivity {
        main.openRecordScreen()
        // nextStartedActivity takes the intent the pad screen queued, because Robolectric launches
        // nothing itself, so the records screen gets exactly the extras the pad screen sent;
        // setup() takes it through create, start and resume before the tab is chosen.
        val record = Robolectric.buildActivity(RecordActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        record.pager.currentItem = tab
        return record
    }

    private fun list(record: RecordActivity, id: Int): RecyclerView = record.findViewById(id)

    /** The shown row whose name is [name]. */
    private fun row(list: RecyclerView, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textName)?.text == name }

    /** A locked item asks for the rewarded ad, which the app loads after its start. */
    private fun rewardedAdLoaded() = com.bumptech.glide.c_2.a_5 != null

    /**
     * Only laid-out children are read, and rows without textName are skipped: the lessons list
     * waits for 5 children but yields 4 names, so one of its children has no name.
     */
    private fun names(list: RecyclerView): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.textName)?.text?.toString() }

    @Test
    fun theLessonsTabListsTheServersLessonsFiltersThemByGenreAndOpensOneOnThePadScreen() {
        val main = PadScreen.start().get()
        val record = records(main, RecordActivity.TAB_LESSONS)
        val lessons = list(record, R.id.listLessons)
        // Both counts are needed because the adapter can hold 5 items before the RecyclerView has
        // laid them out, and names and row read only laid-out children.
        PadScreen.runUntil(record) { (lessons.adapter as LessonImageRepository).itemCount == 5 && lessons.childCount == 5 }
        assertEquals(listOf("Placeholder Funk Lesson 1", "Placeholder Funk Lesson 2", "Placeholder Rock Lesson 1", "Placeholder Rock Lesson 2"), names(lessons))

        // The genre chips sit in the first child, and clicking the chip labelled Rock narrows the
        // list from four lessons to the two Rock ones.
        val chips = lessons.getChildAt(0).findViewById<android.view.ViewGroup>(R.id.chips)
        (0 until chips.childCount).map { chips.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textFilter).text == "Rock" }.performClick()
        PadScreen.runUntil(record) { names(lessons) == listOf("Placeholder Rock Lesson 1", "Placeholder Rock Lesson 2") }

        // A locked lesson: its rewarded ad unlocks it, and it goes to the pad screen.
        PadScreen.runUntil(record) { rewardedAdLoaded() }
        row(lessons, "Placeholder Rock Lesson 1").findViewById<View>(R.id.layoutButtonLesson).performClick()
        PadScreen.runUntil(record) { record.isFinishing }
        // 1004 goes with a lesson to play, whose id travels in RESULT_PLAY_LESSON_EXTRA; the score
        // screen's next-lesson step returns the same code.
        assertEquals(1004, shadowOf(record).resultCode)
        assertEquals("910000003", shadowOf(record).resultIntent.getStringExtra("RESULT_PLAY_LESSON_EXTRA"))
        assertTrue(AppSettings.get(main).lessonsUnlockedList.contains("910000003"))
    }

    @Test
    fun aLockedLoopIsDownloadedThenPickedAndPlaysOverThePads() {
        val main = PadScreen.start().get()
        val record = records(main, RecordActivity.TAB_LOOPS)
        val loops = list(record, R.id.listLoops)
        // The safe cast keeps the wait going while no LoopsAdapter is attached yet, where a hard
        // cast would throw inside the wait.
        PadScreen.runUntil(record) { (loops.adapter as? LoopsAdapter)?.itemCount == 4 && loops.childCount == 4 }

        // A locked loop offers its rewarded ad to a user who is not premium.
        val button = row(loops, "Placeholder Funk Loop").findViewById<View>(R.id.imageButtonPlay)
        // createdFromResId gives the drawable the play button's background was made from, and the
        // reward icon marks a loop that is still locked.
        assertEquals(R.drawable.bt_reward, shadowOf(button.background).createdFromResId)
        PadScreen.runUntil(record) { rewardedAdLoaded() }
        // This first click only unlocks the loop, adding 920000001 to the unlocked loops; the
        // second click on the same row picks it and finishes the screen with 1009.
        row(loops, "Placeholder Funk Loop").performClick()
        PadScreen.runUntil(record) { AppSettings.get(main).loopsUnlockedList.contains("920000001") && loops.childCount == 4 }
        row(loops, "Placeholder Funk Loop").performClick()
        PadScreen.runUntil(record) { record.isFinishing }
        assertEquals(1009, shadowOf(record).resultCode)

        // receiveResult matches this intent to the request the pad screen made for RecordActivity
        // and delivers 1009 with the records screen's result intent, as if that screen had
        // returned.
        shadowOf(main).receiveResult(Intent(main, RecordActivity::class.java), 1009, shadowOf(record).resultIntent)
        // The wait lasts until the beat indicator shows, and only then are the loaded sound and
        // the tempo setting checked.
        PadScreen.runUntil(main) { main.padsScreen!!.beatIndicator.visible }
        assertTrue(AudioCoreProbe.source(SongPlayer.getInstance().oboePlayer.soundId).endsWith("loop.mp3"))
        assertEquals(120, AppSettings.get(main).bpm)
    }

    @Test
    fun theLessonScoreScreensNextLessonStepHandsTheNextLessonToThePadScreen() {
        val main = PadScreen.start().get()
        val record = records(main, RecordActivity.TAB_LESSONS)
        val lessons = list(record, R.id.listLessons)
        // The score screen is built only after the lessons list has its 5 children.
        PadScreen.runUntil(record) { lessons.childCount == 5 }

        val score = Robolectric.buildActivity(LessonScoreActivity::class.java, Intent(main, LessonScoreActivity::class.java)
            .putStringArrayListExtra("PARAM_VALUES_EXTRA", arrayListOf("80.0", "4"))
            .putExtra("isInternal", false)
            .putExtra("PARAM_LESSON", 910000002)).setup().get()
        // The buttons come back once the stars are shown.
        PadScreen.runUntil(score) { score.starCount == 4 && rewardedAdLoaded() && score.findViewById<View>(R.id.btn_score_nextlesson).isEnabled }
        assertEquals("Placeholder Funk Lesson 2", score.findViewById<TextView>(R.id.music_name).text)
        // The value "80.0" from PARAM_VALUES_EXTRA is shown with two decimals, as 80.00.
        assertEquals("80.00", score.findViewById<TextView>(R.id.score).text)

        score.findViewById<View>(R.id.btn_score_nextlesson).performClick()
        PadScreen.runUntil(score) { score.isFinishing }
        assertEquals(1004, shadowOf(score).resultCode)
        // The lesson after 910000002 comes back as 910000003, the same id the first test's Rock
        // Lesson 1 returned, and isInternal comes back true although false was passed in.
        assertEquals("910000003", shadowOf(score).resultIntent.getStringExtra("RESULT_PLAY_LESSON_EXTRA"))
        assertTrue(shadowOf(score).resultIntent.getBooleanExtra("isInternal", false))
    }
}
