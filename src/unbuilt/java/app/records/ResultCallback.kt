/*
 * Stores the value it receives in resultRef so the caller can read it after invoke. Mode 0 expects
 * a MutableList and returns true; any other mode expects a ReplacedElement and returns Unit. A
 * value of the wrong type throws ClassCastException.
 */
package app.records

import json.descriptor.ReplacedElement
import app.functions.OneArgCallback
import kotlin.jvm.internal.Ref

class ResultCallback(
    val resultRef: Ref.ObjectRef<Any?>,
    val mode: Int
) : OneArgCallback {
    override fun invoke(value: Any?): Any {
        when (mode) {
            0 -> {
                val r = value as MutableList<Any?>
                resultRef.element = r
                return true
            }
            else -> {
                val r = value as ReplacedElement
                resultRef.element = r
                return Unit
            }
        }
    }
}
