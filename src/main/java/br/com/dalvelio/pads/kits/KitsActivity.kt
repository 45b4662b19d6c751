/*
 * Shows the kit browser: two tabs, kits and user, backed by a ViewPager2, plus a toolbar menu. The
 * menu imports a kit file, opens the pedal board, or returns a remove-ads result to the caller.
 * Three activity-result launchers each pass their result to KitsResultCallback with their own
 * index: 0 for the file picker, 1 for resultLauncher and 2 for the pedal board. onStart builds the
 * toolbar, tabs and pager once, links tab taps and page swipes in both directions, applies the
 * configured side margin, and restores the last tab stored in KitManager's preferences.
 * Edge-to-edge is applied in onCreate and again whenever the window regains focus.
 */
package br.com.dalvelio.pads.kits

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.z0_2
import androidx.viewpager2.widget.ViewPager2
import ads.AppOpenAdManager
import storage.KitManager
import app.kits.support.KitsFragment
import app.kits.support.KitsPagerAdapter
import app.kits.support.KitsResultCallback
import app.kits.support.TabSelectionDispatcher
import app.pads.ui.AppSettings
import app.records.RecordTabListener
import app.util.WindowUtils
import br.com.dalvelio.funkbrasil.R
import com.google.android.material.tabs.TabLayout
import com.ralvaria.kolb_general.pedals.PedalBoardActivity
import unnamed.ClickDispatcher

class KitsActivity : AppCompatActivity() {
    private var toolbar: Toolbar? = null
    var pagerAdapter: KitsFragment? = null
    private var started = false

    private var pedalBoardLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * These launchers are registered as field initializers. registerForActivityResult must run
     * before the activity reaches STARTED, and pedalBoardLauncher, set in onCreate, also meets
     * that rule.
     */
    private val filePickerLauncher =
        registerForActivityResult(z0_2(3), KitsResultCallback(this, 0))
    val resultLauncher =
        registerForActivityResult(z0_2(3), KitsResultCallback(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kits)

        WindowUtils.setEdgeToEdge(window)

        // Locks the screen to landscape unless the user setting allows rotation. When rotation is
        // allowed, no orientation is requested.
        if (!AppSettings.getInstance(applicationContext).isRotationAllowed()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        pedalBoardLauncher =
            registerForActivityResult(z0_2(3), KitsResultCallback(this, 2))
    }

    /**
     * The mixer entry is always removed. The remove-ads entry is removed only when ads have
     * already been removed.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_kits, menu)
        menu?.removeItem(R.id.menuMixer)
        if (AppSettings.getInstance(this).isAdsRemoved()) {
            menu?.removeItem(R.id.menuRemoveAds)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items are matched by their order value in menu_kits, not by id, so changing an item's
        // order changes what it does.
        when (item.order) {
            50 -> {
                AppOpenAdManager.isPaused = true
                // Asks the system for an openable document limited to zip or generic binary MIME
                // types, with the read-URI grant flag set. The result goes to KitsResultCallback
                // with index 0.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf("application/zip", "application/octet-stream")
                )
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                filePickerLauncher.launch(intent)
            }

            // Launch failures are ignored, so in that case the menu item does nothing.
            100 -> try {
                val intent = Intent(this, PedalBoardActivity::class.java)
                pedalBoardLauncher?.launch(intent)
            } catch (_: Exception) {
            }

            300 -> {
                // The remove-ads answer (1005, as the pedal board's) is returned to the caller
                // before closing; 1002 means the kit list changed.
                setResult(1005)
                finish()
            }
        }
        return true
    }

    override fun onStart() {
        // Setup runs once per instance. Later calls to onStart only reach super.onStart().
        if (!started) {
            started = true
            toolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)

            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            toolbar?.setNavigationOnClickListener (
                ClickDispatcher(
                    this,
                    DEFAULT_STATE + 17
                )
            )
            val mTabLayout: TabLayout = findViewById(R.id.tab_layout)
            // Tabs are cleared before the two are added, so the pager adapter receives a tabCount
            // of 2.
            mTabLayout.removeAllTabs()
            val kitsTab = mTabLayout.newTab()
            kitsTab.setText(R.string.kits_title)
            mTabLayout.addTab(kitsTab)
            val userTab = mTabLayout.newTab()
            userTab.setText(R.string.setup_user)
            mTabLayout.addTab(userTab)
            mTabLayout.tabGravity = TabLayout.GRAVITY_CENTER

            val mViewPager = findViewById<ViewPager2>(R.id.pager)
            mViewPager.adapter = KitsPagerAdapter(this, this, mTabLayout.tabCount)

            // Tab taps drive the pager through RecordTabListener, and page swipes update the
            // selected tab through TabSelectionDispatcher, which keeps both in step.
            mTabLayout.addOnTabSelectedListener(RecordTabListener(this, mViewPager))
            val pageCallback = TabSelectionDispatcher(mTabLayout, DEFAULT_STATE)
            mViewPager.registerOnPageChangeCallback(pageCallback)

            // Padding is applied only for a positive side margin. A value of zero or less leaves
            // the layout's own padding, and any failure is ignored.
            val horizontalPadding = AppSettings.getInstance(this).getSideMargin()
            if (horizontalPadding > 0) {
                try {
                    toolbar?.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                    mViewPager.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                } catch (_: Exception) { }
            }

            // Defaults to tab 0 when nothing is stored. The pager jumps to the stored tab without
            // a scroll animation.
            val lastTab =
                (KitManager.getInstance(applicationContext).prefs as SharedPreferences)
                    .getInt("com.example.funkbrasil.lastkitstab", 0)
            mViewPager.adapter
            mViewPager.setCurrentItem(lastTab, false)
        }
        super.onStart()
    }

    /**
     * Edge-to-edge is applied again each time the window regains focus, not when it loses focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            WindowUtils.setEdgeToEdge(window)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
