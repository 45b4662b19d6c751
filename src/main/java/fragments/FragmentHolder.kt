// Missing type of the merged lambda androidx.lifecycle.q0_2 (cases 6 and 13), written from its callers.
package fragments

import androidx.fragment.app.Fragment

/**
 * A list adapter that belongs to a page (fragment). The "no ad available" fallbacks of the loops
 * list (app.records.LoopsAdapter, q0_2 case 6) and of the kit store grid
 * (app.kits.support.KitsAdapter, known as app.kits.support.KitsAdapter, q0_2 case 13) close the page's
 * screen through it.
 */
interface FragmentHolder {
    val fragment: Fragment
}
