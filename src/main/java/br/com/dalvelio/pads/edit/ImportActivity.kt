// Missing screen of the pad editor (bt_import, request 12321), written from its callers: PadEditClickListener 7, app.records.RowAdapter mode 1, app.records.DialogClickHandler kind 3, app.records.DialogButtonListener kind 5, app.kit.DispatchRunnable kind 4, unnamed.ClickDispatcher op 15.
package br.com.dalvelio.pads.edit

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.imports.ImportAdapter
import app.imports.ImportItemClickListener
import app.kits.support.Kit
import app.kits.support.PersistedState
import app.records.DialogButtonListener
import app.records.DialogClickHandler
import app.records.RowAdapter
import app.util.WindowUtils
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import com.google.ads.mediation.applovin.c_2
import ralvaria.com.kolbaudiolib.player.OboePlayer
import unnamed.ClickDispatcher
import java.io.File
import java.io.InputStream

/**
 * Picks a sound of another kit for the pad being edited. The list first shows the kits on the
 * device (RowAdapter mode 1); a kit opens its sounds (ImportAdapter), whose first row leads back to
 * the kits. The search (menu) looks through every kit's sounds by kit name. A sound's play button
 * sounds it; choosing it copies it into the cache and returns it to the editor as a file: Uri.
 *
 * The sounds are the kit manager's list (KitsManager.getKitSounds): per sound, id = kit id,
 * title = kit name, version = pad number, path = the sound's path, enabled = path is an asset.
 */
class ImportActivity : AppCompatActivity() {
    /** The kits that have sounds to offer (rows of mode 0). */
    @JvmField
    var kits: ArrayList<Kit> = ArrayList()

    /** Every kit's sounds. */
    @JvmField
    var items: ArrayList<PersistedState> = ArrayList()

    /** The sounds the list shows now. */
    @JvmField
    var filtered: ArrayList<PersistedState> = ArrayList()

    /**
     * Set in onCreate before any show method puts an adapter on it.
     */
    lateinit var listView: ListView

    /**
     * Made on the first preview and kept until onDestroy releases it.
     */
    private var previewPlayer: OboePlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setEdgeToEdge(window)
        setContentView(R.layout.activity_import)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener(ClickDispatcher(this, 15))
        listView = findViewById(R.id.listImport)

        // A copy of the manager's list, so changes made here do not reach the manager's own list.
        items = ArrayList(c_2.c().getKitSounds())
        val ids = items.map { it.id }.toSet()
        // Only kits that own at least one sound are listed, in the manager's order; a null kit
        // list counts as empty.
        kits = ArrayList(c_2.c().getKitsInternalDownloaded().orEmpty().filter { it.id in ids })
        showKits()
    }

    /** Mode 0: the kits. */
    fun showKits() {
        // mode is shared by every instance through the companion, and it is set before the adapter
        // and listener change.
        mode = 0
        listView.adapter = RowAdapter(this, this, kits)
        listView.onItemClickListener = ImportItemClickListener(this, 0)
    }

    /** Mode 1: [kit]'s sounds, after the row that leads back to the kits. */
    fun showSounds(kit: Kit) {
        mode = 1
        filtered = ArrayList()
        // The empty first item is the back row, so sound n of the kit sits at position n.
        filtered.add(PersistedState())
        // Only sounds whose id matches the kit's id are kept, in the order they have in items.
        filtered.addAll(items.filter { it.id == kit.id })
        listView.adapter = ImportAdapter(this, this, filtered)
        listView.onItemClickListener = ImportItemClickListener(this, 1)
    }

    /** Sounds [sound] once, over any sound played before. */
    fun playPreview(sound: PersistedState) {
        // If no player can be made, the preview does nothing.
        val player = previewPlayer ?: MainActivity.createPlayer(this)?.also { previewPlayer = it } ?: return
        // Stopping first cuts off the sound that was playing before.
        player.stop()
        // enabled marks an asset path; otherwise the path is read as a file.
        if (sound.enabled) player.loadFromAsset(sound.path, false, false) else player.loadFromFile(sound.path, false, false)
        player.play()
    }

    /** Returns [sound] to the pad editor, as a copy in the cache. */
    fun choose(sound: PersistedState) {
        // The preview stops before the sound is copied.
        previewPlayer?.stop()
        // The copy keeps the sound's extension: pads/kick.wav gives import_sound.wav, and a path
        // with no extension gives import_sound.mp3. Every choice overwrites the same file.
        val ext = File(sound.path).extension.ifEmpty { "mp3" }
        val copy = File(cacheDir, "import_sound.$ext")
        try {
            val input: InputStream = if (sound.enabled) assets.open(sound.path) else File(sound.path).inputStream()
            input.use { stream -> copy.outputStream().use { stream.copyTo(it) } }
        } catch (e: Exception) {
            finish()
            return
        }
        // A file: Uri, so DelayedClick kind 9 can read the copy through the Intent's data path.
        setResult(RESULT_OK, Intent().setData(Uri.fromFile(copy)))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        // The editing item of the shared menu is reused as the search.
        menu.findItem(R.id.menuEdit).apply {
            setTitle(R.string.record_find)
            setIcon(R.drawable.ic_search)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item goes to the default handling.
        if (item.itemId != R.id.menuEdit) return super.onOptionsItemSelected(item)
        val input = EditText(this)
        // The dialog's EditText goes to the OK handler along with this screen.
        AlertDialog.Builder(this)
            .setTitle(R.string.record_find)
            .setView(input)
            .setPositiveButton(R.string.dialog_ok, DialogClickHandler(3, this, input))
            .setNegativeButton(R.string.dialog_cancel, DialogButtonListener(5))
            .show()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after release so that nothing holds a released player.
        previewPlayer?.release()
        previewPlayer = null
    }

    /**
     * mode outlives any one screen, so a new screen resets it to 0 through showKits.
     */
    companion object {
        /** 0 while the kits are listed, 1 while sounds are. */
        @JvmField
        var mode = 0

        /** The pad editor's request code for this screen. */
        @JvmField
        var requestCode = 12321
    }
}
