// Missing class of the pad trim screen's BoundView (ralvaria.com.kolbaudiolib.recorder), written from its caller and KolbRecordFragment's 100 px arithmetic.
package sd

import android.graphics.Point

/**
 * What BoundView draws over the waveform: two 100 px wide handles, the lines at the range's
 * bounds, and the shades over the parts left out.
 *
 * The BoundView is 200 px wider than the waveform, which sits in its middle, so waveform pixel p
 * is bound pixel p + 100. The start handle lies left of the start line (its right edge is the
 * line), the end handle right of the end line (its left edge is the line). So a start handle at x
 * means the range starts at waveform pixel x, and an end handle at x means it ends at x - 100;
 * KolbRecordFragment.updateBound and BoundView's drag code use exactly that.
 *
 * [start] and [end] are the lines' positions in bound pixels (null: the waveform's own ends).
 */
class TrimOverlay(
    val width: Int,
    val height: Int,
    borderColor: Int,
    overlayColor: Int,
    handleColor: Int,
    start: Int?,
    end: Int?,
) {
    /**
     * Declared nullable but all set by init, which is why refresh uses !! on them.
     */
    var startHandle: HandleSquare? = null
    var endHandle: HandleSquare? = null
    var leftShade: HandleSquare? = null
    var rightShade: HandleSquare? = null
    var startLine: CursorLine? = null
    var endLine: CursorLine? = null

    /** Last x of each pointer (by pointer id) that moves over the view. */
    val pointerX: MutableMap<Int, Int> = HashMap()

    /** The handle each pointer (by pointer id) drags, null when none. */
    val draggedBoxes: MutableMap<Int, HandleSquare?> = HashMap()

    init {
        // Without a start the line sits at MARGIN, the waveform's left end in bound pixels.
        val startLineX = start ?: MARGIN
        // Without an end the line sits at the waveform's right end: width 700 gives 600.
        val endLineX = end ?: (width - MARGIN)
        // Placed left of its line so its right edge is the line: a line at 100 gives a handle from
        // 0 to 100.
        startHandle = HandleSquare(startLineX - HANDLE_WIDTH, HANDLE_WIDTH, height).apply {
            setFill(handleColor, 8f)
        }
        // Starts at its line and reaches right: a line at 600 gives a handle from 600 to 700,
        // flush with a 700 px view.
        endHandle = HandleSquare(endLineX, HANDLE_WIDTH, height).apply { setFill(handleColor, 8f) }
        // Both shades start 0 wide; refresh sizes them.
        leftShade = HandleSquare(MARGIN, 0, height).apply { setFill(overlayColor, 0f) }
        rightShade = HandleSquare(endLineX, 0, height).apply { setFill(overlayColor, 0f) }
        startLine = CursorLine(Point(startLineX, 0), Point(startLineX, height)).apply { setColor(borderColor) }
        endLine = CursorLine(Point(endLineX, 0), Point(endLineX, height)).apply { setColor(borderColor) }
        refresh()
    }

    /** Moves the shades to the handles: each covers the waveform between its edge and a line. */
    fun refresh() {
        // Reads the handles, not the lines, so after a drag moves a handle this brings the shades
        // along; the lines keep their points unless a caller moves them.
        val startLineX = startHandle!!.right()
        val endLineX = endHandle!!.x
        val waveformEnd = width - MARGIN
        leftShade!!.apply {
            x = MARGIN
            // Width 700 and a start handle at 150 put the line at 250, so the shade covers 100 to
            // 250; maxOf keeps it at 0 if the handle goes left of the inset.
            width = maxOf(0, startLineX - MARGIN)
        }
        rightShade!!.apply {
            x = endLineX
            // An end handle at 500 shades 500 to 600; at 600 or beyond, the shade is 0 wide.
            width = maxOf(0, waveformEnd - endLineX)
        }
    }

    companion object {
        /** The waveform's inset inside the bound view, and a handle's width, in pixels. */
        const val MARGIN = 100
        /**
         * Equal to MARGIN, so a handle at the waveform's end fills exactly the inset beside it.
         */
        const val HANDLE_WIDTH = 100
    }
}
