/*
 * Handles a tap on a loop row. An unlocked loop is returned to the caller through LoopResultAction
 * action 0 after an interstitial; any other loop is passed to c_2.u with LoopResultAction action
 * 1.
 */
package app.records

import android.app.Activity
import android.view.View
import androidx.lifecycle.q0_2
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.c_2
import com.ralvaria.kolb_general.api.dto.loops.LoopDTO
import interstitial.showInterstitialOnFail

open class LoopViewHolder(val fragment: LoopsAdapter, view: View, val listener: LoopsAdapter):
    RecyclerView.ViewHolder(view) {

    fun onLoopClick(loop: LoopDTO) {
        val context = fragment.fragment.requireContext()

        // Whether the loop is unlocked is read from the adapter at tap time, so the choice of
        // branch always reflects the current state.
        val isBundledLoop = fragment.isLoopUnlocked(loop)
        if (isBundledLoop) {
            (context as Activity).showInterstitialOnFail(
                LoopResultAction(fragment, loop, 0)
            )
        }
        else {
            (context as Activity).also { activityContext ->
                c_2.u(
                    activityContext,
                    LoopResultAction(fragment, loop, 1),
                    q0_2(fragment, 6),
                )
            }
        }
    }
}
