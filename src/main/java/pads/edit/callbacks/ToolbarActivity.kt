/*
 * Base activity for screens. Variant 0 requests landscape on non-tablets and, in onStart, installs
 * a toolbar as the action bar with an up arrow. Any other variant allows full-sensor rotation on
 * non-tablets and skips toolbar set-up. Both variants call super.onCreate before making the window
 * edge-to-edge.
 */
package pads.edit.callbacks

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import app.pads.ui.AppSettings
import app.util.WindowUtils
import br.com.dalvelio.funkbrasil.R
import androidx.appcompat.app.AppCompatActivity
import unnamed.ClickDispatcher

/**
 * Base activity; [variant] selects the orientation handling and whether the toolbar is set up.
 */
abstract class ToolbarActivity(val variant: Int = 0) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        when (variant) {
            0 -> {
                super.onCreate(savedInstanceState)
                WindowUtils.setEdgeToEdge(this.window)
                // Tablets keep whatever orientation they would otherwise get.
                if (!AppSettings.getInstance(applicationContext).isTablet) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            else -> {
                super.onCreate(savedInstanceState)
                WindowUtils.setEdgeToEdge(this.window)
                if (!AppSettings.getInstance(this).isTablet) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                }
            }
        }
    }

    override fun onStart() {
        when (variant) {
            0 -> {
                super.onStart()
                // Looks up R.id.include first and falls back to R.id.toolbar. The layout must
                // already be set by onStart, and if neither view exists, the non-null Toolbar type
                // makes this throw.
                val toolbar: Toolbar = findViewById<Toolbar>(R.id.include) ?: findViewById(R.id.toolbar)
                setSupportActionBar(toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.show()
                // Navigation-icon taps go to ClickDispatcher step 14.
                toolbar.setNavigationOnClickListener(ClickDispatcher(this, 14))
            }
            else -> {
                super.onStart()
            }
        }
    }

    /**
     * Applies the AppSettings padding to the left and right of layout_content, with top and bottom
     * set to 0. A value of 0 or less does nothing, and a missing view or one that is not a
     * ViewGroup is silently ignored.
     */
    open fun applyContentPadding() {
        val padding = AppSettings.getInstance(this).contentPadding
        if (padding > 0) {
            try {
                (findViewById<View>(R.id.layout_content) as ViewGroup)
                    .setPadding(padding, 0, padding, 0)
            } catch (e: Exception) {
                // ignore — layout missing or not a ViewGroup
            }
        }
    }
}
