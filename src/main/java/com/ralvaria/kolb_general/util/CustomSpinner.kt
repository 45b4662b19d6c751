// Missing class of the pedal editor (the delay's tempo-division spinner), written from its callers (PedalEditorActivity, unnamed.ClickDispatcher op 10).
package com.ralvaria.kolb_general.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner of items shown by their toString(). Unlike a plain Spinner it takes a click listener:
 * a click runs it, then opens the list.
 */
class CustomSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    /**
     * The listener is kept here, not handed to the superclass, so it is reached only through
     * performClick below.
     */
    private var clickListener: OnClickListener? = null

    fun setItems(items: List<*>) {
        // Each item shows its toString() both in the closed spinner and in the dropdown.
        val adapter = ArrayAdapter<Any?>(context, android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        setAdapter(adapter)
    }

    /** Selects the item at [position]; a position outside the items is ignored. */
    fun setSelectedItem(position: Int) {
        // With no adapter yet the count is zero, so every position is ignored.
        val count = adapter?.count ?: 0
        if (position in 0 until count) setSelection(position)
    }

    /**
     * AdapterView's own setOnClickListener throws, so the listener is only stored here.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }

    override fun performClick(): Boolean {
        // The listener runs even when the spinner has no items to show.
        clickListener?.onClick(this)
        return super.performClick()
    }
}
