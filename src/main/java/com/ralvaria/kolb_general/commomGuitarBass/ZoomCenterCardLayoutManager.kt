/*
 * Scales each visible card in a RecyclerView by how far its centre sits from the list's horizontal
 * centre. The scaling runs again after every layout pass and every horizontal scroll. Both
 * constructors pass straight through to LinearLayoutManager.
 */
package com.ralvaria.kolb_general.commomGuitarBass

import android.content.Context
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ZoomCenterCardLayoutManager : LinearLayoutManager {




        override fun onLayoutCompleted(state: RecyclerView.State) {
                super.onLayoutCompleted(state)
                // Scaling runs 10 ms later on the calling thread's looper, so it reads the
                // children as placed by this layout pass.
                Handler().postDelayed({ scaleCardsByDistance() }, 10)
        }

        fun scaleCardsByDistance() {
                try {
                        val parentCenterX = width / 2f
                        val parentScaleDistance = parentCenterX * 0f


                        val childCount = childCount
                        for (i in 0 until childCount) {
                                val childView = getChildAt(i)
                                if (childView != null) {
                                        val childCenterX = (getDecoratedRight(childView) + getDecoratedLeft(childView)) / 2f
                                        // The child's distance to the centre is clamped to
                                        // parentScaleDistance and then divided by it to get the
                                        // scale.
                                        val scale = (1f * Math.min(parentScaleDistance, Math.abs(parentCenterX - childCenterX)) / parentScaleDistance + 0f)
                                        childView.scaleX = scale
                                        childView.scaleY = scale

                                        // The pivot is the layout manager's height minus 200, set
                                        // in the child's own coordinates.
                                        childView.pivotY = height.toFloat()-200



                                }

                        }
                } catch (e: Exception) {
                }
        }

        override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State): Int {
                // Scrolling happens first so the scaling reads the new child positions; the
                // returned value is the scrolled distance.
                val orientation = super.scrollHorizontallyBy(dx, recycler, state)
                scaleCardsByDistance()
                return orientation
        }

        constructor(context: Context?) : super(context) {}
        constructor(context: Context?, orientation: Int, reverseLayout: Boolean)
                : super(context, orientation, reverseLayout) {
        }
}
