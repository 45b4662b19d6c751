// Missing class of the pedal board, written from its caller (PedalBoardActivity: PedalFrameView(..., ShapeType.RECTANGLE, ...)).
package util

/** The outline a [PedalFrameView] draws around its pedal. */
enum class ShapeType {
    /**
     * The only outline there is, drawn with square corners.
     */
    RECTANGLE
}
