// Missing screen, written from its caller: unnamed.ClickDispatcher op 4 (its close button).
package com.ralvaria.kolb_general.playGamesPc

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.util.WindowUtils
import br.com.dalvelio.funkbrasil.R
import inputmap.InputMapHolder
import unnamed.ClickDispatcher

/**
 * Shows the pad screen's keys on a computer keyboard (Google Play Games on PC): the key map that
 * the pad screen reads (inputmap.InputMapHolder), one line per control.
 */
class KeyboardScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setEdgeToEdge(window)
        setContentView(R.layout.activity_keyboard_screen)
        findViewById<TextView>(R.id.bt_close).setOnClickListener(ClickDispatcher(this, 4))
        // The list is built once here from the current key map and is not refreshed while the
        // screen is open.
        findViewById<TextView>(R.id.text_keys).text = keyList()
    }

    /** "key: control" lines, the pads (by number) first. */
    private fun keyList(): String {
        val lines = ArrayList<String>()
        // Lines keep the order of the map's groups and actions; nothing here sorts them.
        for (group in InputMapHolder.provider.onProvideInputMap().inputGroups()) {
            for (action in group.inputActions()) {
                val id = action.inputActionId().uniqueId()
                // An action bound to several keys lists them all, for example Q and SPACE give "Q
                // / " plus the space label, then ": " and the control name.
                val keys = action.inputControls().keycodes().joinToString(" / ") { keyName(it) }
                lines.add(keys + ": " + controlName(id))
            }
        }
        return lines.joinToString("\n")
    }

    private fun keyName(keyCode: Int): String = when (keyCode) {
        KeyEvent.KEYCODE_SPACE -> getString(R.string.keyboard_key_space)
        else -> KeyEvent.keyCodeToString(keyCode).removePrefix("KEYCODE_")
    }

    /** The action ids of the key map: 11..35 pads (row, column), 555 .. 999 the controls. */
    private fun controlName(id: Long): String = when (id) {
        555L -> getString(R.string.keyboard_kits)
        666L -> getString(R.string.keyboard_stop_all)
        777L -> getString(R.string.keyboard_bank)
        888L -> getString(R.string.keyboard_edit)
        999L -> getString(R.string.keyboard_video)
        else -> getString(R.string.keyboard_pad, ((id / 10 - 1) * 5 + id % 10).toInt())
    }
}
