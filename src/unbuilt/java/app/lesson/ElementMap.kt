/*
 * Keeps string-keyed elements in insertion order; every variant builds the same empty map.
 */
package app.lesson

import json.descriptor.CacheElement
import json.descriptor.ReplacedElement

class  ElementMap (variant:Int) {
    val map = when (variant)  {
        1 -> {
            LinkedHashMap<String, ReplacedElement>()
        }
        else -> {
            LinkedHashMap<String, ReplacedElement>()
        }
    }

    /**
     * Returns the element previously stored under key, or null if there was none.
     */
    fun putElement(key: String, value: CacheElement): ReplacedElement? {
        return map.put(key, value)
    }

}
