package app.views

import android.view.View
import android.view.ViewGroup
import app.util.sequence.ViewTreeIterator
import app.util.view.ViewGroupIterator
import kotlin.sequences.SequenceScope

/**
 * Yield't eerst [view] en, wanneer [view] een ViewGroup is,
 * daarna alle onderliggende views.
 */
suspend fun SequenceScope<View>.yieldViewTree(view: View) {
    // The view itself comes first; a view that is not a ViewGroup yields only itself.
    yield(view)
    if (view is ViewGroup) {
        yieldAll(ViewTreeIterator(ViewGroupIterator(view, 2)))
    }
}
