/*
 * Exercises KitsActivity as the pad screen's kits button starts it. open() touches the button,
 * takes the started intent and builds the activity from it, so each test sees the extras the pad
 * screen really sends. Kits come from disk through downloadedKit and kitZip, or from KitServer,
 * which stopServer shuts after each test. A chosen kit answers 1001 with EXTRA_KIT_ID, a server
 * download answers 1002 and remove ads answers 1005. Results reach MainActivity by hand through
 * receiveResult.
 */
package br.com.dalvelio.pads.kits

import adState.InterstitialState
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.pads.ui.AppSettings
import br.com.dalvelio.funkbrasil.R
import com.google.ads.mediation.applovin.c_2
import com.google.android.gms.ads.AdStandIn
import com.google.android.material.tabs.TabLayout
import com.ralvaria.kolb_general.pedals.PedalBoardActivity
import kitserver.KitServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.PadScreen
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The kit store, opened as the pad screen opens it (an intent for a result). */
@RunWith(RobolectricTestRunner::class)
class KitsActivityTest {
    /**
     * A getter, so each use reads the application of the test now running.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() = PadScreen.reset()

    @After
    fun stopServer() {
        KitServer.stop()
    }

    // Two tabs in a pager; the last tab is kept.
    @Test
    fun tabsSwitchPagesAndTheLastTabIsKept() {
        val main = PadScreen.start().get()
        val first = open(main).get()
        val tabs = first.findViewById<TabLayout>(R.id.tab_layout)
        // The tab titles are compared with the English texts.
        assertEquals(2, tabs.tabCount)
        assertEquals("Kits", tabs.getTabAt(0)!!.text)
        assertEquals("My kits", tabs.getTabAt(1)!!.text)

        tabs.getTabAt(1)!!.select()
        idle()
        assertEquals(1, first.findViewById<ViewPager2>(R.id.pager).currentItem)
        // Switching to tab 1 moves the pager and brings in the user kits list.
        assertNotNull(first.findViewById<ListView>(R.id.listUser))

        // A second store opened from the same pad screen starts on tab 1, so the tab chosen in the
        // first store carries over.
        val second = open(main).get()
        assertEquals(1, second.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertEquals(1, second.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    // The grid: filter row, kit cells with name, thumbnail and badge, the "every week" row.
    @Test
    fun gridShowsFilterRowKitsAndEveryWeekRow() {
        downloadedKit(900000007, "On the phone", "funk")
        val activity = open(PadScreen.start().get()).get()
        val grid = activity.findViewById<RecyclerView>(R.id.listInternal)
        val rows = grid.adapter!!.itemCount
        // One row per downloaded kit plus two more: view type 0 first for the filter row and type
        // 2 last for the every week row. With 3 downloaded kits the grid has 5 rows.
        assertEquals(c_2.c().kitsInternalDownloaded.size + 2, rows)
        assertEquals(0, grid.adapter!!.getItemViewType(0))
        assertEquals(2, grid.adapter!!.getItemViewType(rows - 1))
        // The filter row offers the kits' genres.
        val chips = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.ViewGroup>(R.id.chips)
        // The genre "funk" written in dto.json shows as "Funk" on the first chip.
        assertEquals("Funk", chips.getChildAt(0).findViewById<TextView>(R.id.textFilter).text.toString())

        val cell = storeCell(activity, 900000007)
        assertEquals("On the phone", cell.findViewById<TextView>(R.id.textName).text.toString())
        // A kit on the device has no download badge; its thumbnail was set.
        assertEquals(View.GONE, cell.findViewById<View>(R.id.layoutImageDownload).visibility)
        // The thumbnail loads from the absolute path stored in dto.json.
        assertNotNull(cell.findViewById<android.widget.ImageView>(R.id.imageThumb).drawable)
    }

    // A downloaded kit goes back to the pad screen after the interstitial.
    @Test
    fun choosingADownloadedKitReturnsItsId() {
        downloadedKit(900000007, "On the phone", "funk")
        val activity = open(PadScreen.start().get()).get()
        storeCell(activity, 900000007).performClick()
        // The click's result is checked only after the looper has run the work the click posted.
        idle()

        assertTrue(activity.isFinishing)
        assertEquals(1001, shadowOf(activity).resultCode)
        assertEquals(900000007, shadowOf(activity).resultIntent.getIntExtra("EXTRA_KIT_ID", 0))
    }

    // A server kit is downloaded after the rewarded ad; the store answers 1002, and once the
    // download ends the pad screen's list has the kit on the device.
    @Test
    fun downloadingAServerKitWritesItReturns1002AndTheKitCanBeChosen() {
        KitServer.start()
        val main = PadScreen.start().get()
        // The store is opened only once c_2.c().d(900000001) returns a value, so the server kit is
        // listed.
        PadScreen.runUntil(main) { c_2.c().d(900000001) != null }

        val activity = open(main).get()
        com.bumptech.glide.c_2.c = "kits-rewarded"
        com.bumptech.glide.c_2.t(activity)
        idle()
        val cell = storeCell(activity, 900000001)
        // Not on the device yet: the badge shows, with the server's download count.
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.layoutImageDownload).visibility)
        assertEquals("12", cell.findViewById<TextView>(R.id.textDownloads).text.toString())
        cell.performClick()
        // Idling lets the rewarded ad run its course and the store set its result.
        idle()

        // Exactly one rewarded ad was counted for this download.
        assertEquals(1, AdStandIn.count("rewarded"))
        assertEquals(1002, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // Handed back at once, as Android does, while the zip is usually still on its way.
        shadowOf(main).receiveResult(activity.intent, 1002, null)
        // Two waits in order: first kit.json on disk under kit900000001, then the kit entry
        // flagged as downloaded with its dto set.
        waitFor { File(app.filesDir, "kit900000001/kit.json").isFile }
        waitFor { c_2.c().d(900000001)?.let { it.isWasDownloaded && it.dto != null } == true }

        val again = open(main).get()
        val cell2 = storeCell(again, 900000001)
        // Once on the device, the cell hides its download badge.
        assertEquals(View.GONE, cell2.findViewById<View>(R.id.layoutImageDownload).visibility)
        cell2.performClick()
        idle()
        assertEquals(1001, shadowOf(again).resultCode)
        assertEquals(900000001, shadowOf(again).resultIntent.getIntExtra("EXTRA_KIT_ID", 0))
        // Choosing the downloaded kit answers 1001, and the rewarded count stays at 1, so no
        // second ad was shown.
        assertEquals(1, AdStandIn.count("rewarded"))
    }

    // The menu: import a kit zip, the pedal board, no mixer, 300 (remove ads) answers 1005.
    @Test
    fun menuImportsAZipOpensThePedalBoardAndCloses() {
        val main = PadScreen.start().get()
        val activity = open(main).get()
        // A PopupMenu provides a real Menu for onCreateOptionsMenu to fill without an action bar.
        val menu = PopupMenu(activity, View(activity)).menu
        activity.onCreateOptionsMenu(menu)
        assertEquals(null, menu.findItem(R.id.menuMixer))
        assertNotNull(menu.findItem(R.id.menuRemoveAds))

        // Items are found by their order value. Per the checks that follow, 100 opens the pedal
        // board, 50 the zip picker and 300 answers 1005.
        activity.onOptionsItemSelected(byOrder(menu, 100))
        assertEquals(PedalBoardActivity::class.java.name,
            shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        activity.onOptionsItemSelected(byOrder(menu, 50))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        val zip = kitZip("Imported kit")
        // The picked zip comes back as a file URI.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(zip)))
        // Polls with real sleeps because the store finishes only after the import is done.
        waitFor { activity.isFinishing }

        assertEquals(1001, shadowOf(activity).resultCode)
        val id = shadowOf(activity).resultIntent.getIntExtra("EXTRA_KIT_ID", 0)
        // Imported kits get ids of 1999999999 or more and a userkit<id> folder. The id 5 written
        // inside the zip is not the one returned.
        assertTrue(id >= 1999999999)
        assertTrue(File(app.filesDir, "userkit$id/kit.json").readText().contains("Imported kit"))
        // The import leaves no realpads folder under files.
        assertFalse(File(app.filesDir, "realpads").exists())

        val other = open(main).get()
        // The item comes from the first store's menu and is handed to a new store, which answers
        // 1005.
        other.onOptionsItemSelected(byOrder(menu, 300))
        assertEquals(1005, shadowOf(other).resultCode)
    }

    // A user kit is shared through the FileProvider, then deleted, and the list reloads.
    @Test
    fun userKitIsExportedThenDeleted() {
        // A user kit folder whose id lies in the imported-kit range, written before the store
        // opens so its list includes it.
        val dir = File(app.filesDir, "userkit1999999999").apply { mkdirs() }
        File(dir, "kit.json").writeText("""{"id":1999999999,"name":"Mine","groupBEnabled":false,"pads":{}}""")
        File(dir, "sound_a_1_1.mp3").writeBytes(ByteArray(16))
        val activity = open(PadScreen.start().get()).get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        idle()
        val list = activity.findViewById<ListView>(R.id.listUser)
        // One user kit gives two adapter rows, and the kit is at position 1; after deleting, one
        // row remains.
        assertEquals(2, list.adapter.count)

        list.adapter.getView(1, null, list).findViewById<View>(R.id.layoutButtonExport).performClick()
        var chooser: Intent? = null
        // The chooser is polled until it is started, and each polled intent is kept so the first
        // one found is checked.
        waitFor { chooser = shadowOf(activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the share intent, and the file travels as its EXTRA_STREAM URI.
        val stream = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI comes from the app's FileProvider authority.
        assertEquals("com.example.funkbrasil.provider", stream.authority)

        list.adapter.getView(1, null, list).findViewById<View>(R.id.layoutButtonDelete).performClick()
        // Confirms the delete dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Passes once the folder is gone and the reloaded list is down to one row.
        waitFor { !dir.exists() && activity.findViewById<ListView>(R.id.listUser).adapter.count == 1 }
    }

    /** The store as the pad screen's kits button opens it. */
    private fun open(main: MainActivity): ActivityController<KitsActivity> {
        PadScreen.touch(main, main.padLayout!!.kitsButton, 0)
        val intent = shadowOf(main).nextStartedActivity
        // Idles after setup so the work posted by the first layout is done before any test reads
        // views.
        return Robolectric.buildActivity(KitsActivity::class.java, intent).setup().also { idle() }
    }

    /** The store grid's cell of a kit, scrolled into view. */
    private fun storeCell(store: KitsActivity, id: Int): View {
        val grid = store.findViewById<RecyclerView>(R.id.listInternal)
        // The index in pagerAdapter.kits is used as the grid's adapter position; it is -1 when the
        // id is missing.
        val position = store.pagerAdapter!!.kits.indexOfFirst { it.id == id }
        // The scroll is needed first: findViewHolderForAdapterPosition returns null for a position
        // that is not laid out.
        grid.scrollToPosition(position)
        idle()
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun byOrder(menu: Menu, order: Int) =
        (0 until menu.size()).map { menu.getItem(it) }.first { it.order == order }

    /** A kit as the downloader leaves it: <app data>/kit<id>/ with kit.json and dto.json. */
    private fun downloadedKit(id: Int, name: String, genre: String) {
        val dir = File(app.filesDir, "kit$id").apply { mkdirs() }
        // An 8×8 PNG in the cache directory serves as the thumbnail, and dto.json points to it by
        // absolute path.
        val thumb = File(app.cacheDir, "thumb$id.png")
        FileOutputStream(thumb).use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        // kit.json holds the kit itself, and dto.json adds the store fields: genre and thumbnail.
        File(dir, "kit.json").writeText("""{"id":$id,"name":"$name","groupBEnabled":false,"pads":{}}""")
        File(dir, "dto.json").writeText("""{"id":$id,"name":"$name","genre":"$genre","url_thumbnail":"${thumb.absolutePath}"}""")
    }

    private fun kitZip(name: String): File {
        // Always the same path in the cache directory, so each call overwrites the previous zip.
        val zip = File(app.cacheDir, "import.zip")
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            out.putNextEntry(ZipEntry("kit.json"))
            // The kit.json inside the zip names id 5, and the one sound is 16 zero bytes.
            out.write("""{"id":5,"name":"$name","groupBEnabled":false,"pads":{}}""".toByteArray())
            out.closeEntry()
            out.putNextEntry(ZipEntry("sound_a_1_1.mp3"))
            out.write(ByteArray(16))
            out.closeEntry()
        }
        return zip
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unlike PadEditFixture.waitFor, this one checks before idling and times out after 10 s with
     * 50 ms sleeps. It also idles once more after success, so work posted when the condition was
     * met has run.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
            Thread.sleep(50)
        }
        idle()
    }

}
