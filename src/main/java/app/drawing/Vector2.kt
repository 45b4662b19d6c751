/*
 * Mutable 2D float vector that adds a scaled vector in place. Its equality compares components
 * with compareTo rather than ==, consistent with the hashCode built from both components.
 */
package app.drawing

class Vector2(
    /** Waarde op de as-x */
    var x: Float,
    /** Waarde op de as-y */
    var y: Float,
) {

    /**
     * Adds factor times v to this vector in place; for example, (1, 2) with v = (3, 4) and factor
     * 0.5 becomes (2.5, 4).
     */
    fun addScaled(v: Vector2, factor: Float) {
        x += v.x * factor
        y += v.y * factor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vector2) return false
        if (x.compareTo(other.x) != 0) return false
        if (y.compareTo(other.y) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString() = "Vector(x=$x, y=$y)"
}
