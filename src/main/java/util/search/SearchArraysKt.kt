/*
 * Provides shared empty arrays, an argument-failure helper and binary searches over the first size
 * elements of ascending Int or Long arrays.
 */
package util.search

@JvmField
val emptyInts = IntArray(0)

@JvmField
val emptyObjects = arrayOfNulls<Any>(0)

fun fail(message: String) {
    throw IllegalArgumentException(message)
}

fun binarySearchInts(size: Int, value: Int, array: IntArray): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        if (array[mid] < value)
            lo = mid + 1
        else if (array[mid] > value)
            hi = mid - 1
        else
            return mid
    }
    // A miss returns -(insertion point)-1. For example, searching [2,5,9] for 6 ends with lo at 2
    // and returns -3.
    return lo.inv()
}

fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        if (array[mid] < value)
            lo = mid + 1
        else if (array[mid] > value)
            hi = mid - 1
        else
            return mid
    }
    return lo.inv()
}
