// Missing screen of the pad editor (fl_group, request 9366), written from its caller (PadEditClickListener 1) and the result it reads (PadEditActivity.onActivityResult: "color").
package br.com.dalvelio.pads.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import br.com.dalvelio.funkbrasil.R
import pads.edit.callbacks.ToolbarActivity

/**
 * The pad's colour group: eight pad colours (0 to 7), the current one ("color") marked. Pads of
 * one colour form a group, and a solo pad stops the others of its group. Choosing a colour
 * returns it as "color".
 */
class PadConfigActivity : ToolbarActivity(0) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pad_config)
        val current = intent.getIntExtra("color", 0)
        for ((color, id) in COLOR_CELLS.withIndex()) {
            val cell = findViewById<View>(id)
            cell.isActivated = color == current
            cell.setOnClickListener {
                setResult(RESULT_OK, Intent().putExtra("color", color))
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.pad_config_title)
        applyContentPadding()
    }

    companion object {
        private val COLOR_CELLS = intArrayOf(
            R.id.pad_color_0, R.id.pad_color_1, R.id.pad_color_2, R.id.pad_color_3,
            R.id.pad_color_4, R.id.pad_color_5, R.id.pad_color_6, R.id.pad_color_7,
        )
    }
}
