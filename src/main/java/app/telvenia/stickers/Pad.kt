/*
 * Handles touch on one sticker view and shares gesture state with the sticker's ScaleController
 * and the Ref holders created in StickerItem.attachView. Every event first goes to
 * DialogUtils.updateProgress with the view's id. When LessonUtils.hasHpeFeature is false,
 * two-finger events rotate and pinch-scale the sticker; when it is true, a drag begun at the
 * top-left corner rotates it by vertical motion. Single-finger events then handle the corner
 * delete, the start of a drag and moving the sticker within the container.
 */
package app.telvenia.stickers

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lessons.util.ArrayUtils
import app.lessons.util.LessonUtils
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.atan2
import app.utils.DialogUtils

class Pad(
    private val activity: TelveNiaActivity,
    private val imageView: ImageView,
    private val touchState: ScaleController,
    private val sticker: StickerItem,
    private val scaleRef: Ref.FloatRef,
    private val pinchActive: Ref.BooleanRef,
    private val dragActive: Ref.BooleanRef,
    private val container: ConstraintLayout,
    private val touchStartX: Ref.FloatRef,
    private val touchStartY: Ref.FloatRef,
    private val originX: Ref.FloatRef,
    private val originY: Ref.FloatRef
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        DialogUtils.updateProgress(imageView.id, activity)

        val state = touchState
        val item = sticker
        val active = pinchActive
        if (!LessonUtils.hasHpeFeature(activity)) {
            // Two-finger rotation
            if (item.kind == ScaleController.targetId && event.pointerCount == 2) {
                val centerX = (event.getX(0) + event.getX(1)) / 2.0f
                val centerY = (event.getY(0) + event.getY(1)) / 2.0f
                PointF(centerX, centerY)
                val ax = event.getX(0)
                val ay = event.getY(0)
                val bx = event.getX(1)
                val by = event.getY(1)
                val angle = atan2((by - ay).toDouble(), (bx - ax).toDouble())
                when (event.actionMasked) {
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> state.rotating = false
                    MotionEvent.ACTION_MOVE -> {
                        val delta = angle - state.lastAngle
                        // A delta is added only while it has the same sign as the pending
                        // rotation; a zero pending value or a change of direction just seeds it
                        // with the new delta. E.g. deltas of 0.01 and 0.01 starting from zero: the
                        // first seeds 0.01, the second makes 0.02 and rotates about 1.15 degrees,
                        // and then pending resets to 0.
                        if (delta > 0.0 && state.pendingRotation > 0.0f || delta < 0.0 && state.pendingRotation < 0.0f) {
                            state.pendingRotation += delta.toFloat()
                            if (abs(state.pendingRotation) >= 0.001f) {
                                val holder = state.bundle
                                val rotationDelta = state.pendingRotation
                                val rotatedView = holder.imageView as ImageView
                                val rotatedItem = holder.item as StickerItem
                                if (rotatedItem.kind == ScaleController.targetId) {
                                    // The holder's view turns by the pending radians converted to
                                    // degrees, and the item keeps the same value so that
                                    // applyToView restores it.
                                    rotatedView.rotation = rotatedView.rotation + Math.toDegrees(rotationDelta.toDouble()).toFloat()
                                    rotatedItem.rotation = rotatedView.rotation
                                    val location = IntArray(2)
                                    (holder.container as ConstraintLayout).getLocationOnScreen(location)
                                }
                                state.pendingRotation = 0.0f
                            }
                        } else {
                            state.pendingRotation = delta.toFloat()
                        }
                        state.rotating = true
                    }
                }
                // Updated on every two-finger event, so the next delta is measured from the latest
                // angle.
                state.lastAngle = angle
            }

            // Two-finger pinch scaling
            if (event.pointerCount == 2) {
                when (event.actionMasked) {
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        // The first value from ArrayUtils.pointerDistance becomes the base for the
                        // pinch.
                        scaleRef.element = ArrayUtils.pointerDistance(event)
                        active.element = true
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (active.element) {
                            val distance = ArrayUtils.pointerDistance(event)
                            val base = scaleRef.element
                            if (base > 0.0f) {
                                val factor = distance / base
                                // Only steps from 0.8 to 1.2 are applied and rebased. E.g. with
                                // base 200, a distance of 220 scales by 1.1 and 220 becomes the
                                // new base, while a jump to 300 (1.5) is skipped and the base is
                                // kept. Moves during a pinch are consumed either way.
                                if (factor >= 0.8f && factor <= 1.2f) {
                                    state.applyScale(factor)
                                    scaleRef.element = distance
                                    return true
                                }
                                return true
                            }
                            return true
                        }
                    }
                    // Ends the pinch; the event then falls through to the single-finger handling.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        active.element = false
                        scaleRef.element = 0.0f
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        active.element = false
                        scaleRef.element = 0.0f
                    }
                }
            }
        }

        // Rotation started from the top-left corner follows vertical drag
        if (LessonUtils.hasHpeFeature(activity) && dragActive.element) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> return true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {}
                MotionEvent.ACTION_MOVE -> {
                    if (event.pointerCount == 1) {
                        // event.y is the finger's offset within the view, so each move at y = 50
                        // adds 10 degrees, while a finger above the view's top gives a negative y
                        // and turns it back.
                        imageView.rotation += event.y * 0.2f
                        item.rotation = imageView.rotation
                        return true
                    }
                    return true
                }
                else -> return false
            }
            dragActive.element = false
            return true
        }

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                if (item.kind == ScaleController.targetId) {
                    val localX = event.x
                    val localY = event.y
                    // Top-right corner removes the sticker
                    if (localY > 0.0f && localY < imageView.height * 0.15 && localX >= imageView.width * 0.9) {
                        TelveNiaActivity.stickerItems.remove(DialogUtils.getSelectedItem())
                        DialogUtils.setLoadingState(false)
                        container.removeView(imageView)
                    }
                    // Top-left corner starts a rotation drag
                    if (localY > 0.0f && localY < imageView.height * 0.15 && localX <= imageView.width * 0.1) {
                        dragActive.element = true
                    }
                    touchStartX.element = event.rawX
                    touchStartY.element = event.rawY
                    originX.element = imageView.x
                    originY.element = imageView.y
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (item.kind == ScaleController.targetId) {
                    if (!state.rotating && !active.element) {
                        // The new position is the start position plus how far the finger has moved
                        // on screen; it is used only while neither rotation nor pinch is active.
                        val nextX = (event.rawX - touchStartX.element) + originX.element
                        val nextY = (event.rawY - touchStartY.element) + originY.element
                        // Each axis is checked on its own, so one can move while the other is
                        // held. x must stay between 0 and 80% of the container width, and y
                        // between -100 and 80% of its height; e.g. in a 1000 px wide container, x
                        // = 850 is rejected.
                        if (nextX < container.width * 0.8 && nextX > 0.0f && item.kind == ScaleController.targetId) {
                            imageView.x = nextX
                            item.x = nextX
                        }
                        if (nextY < container.height * 0.8 && nextY > -100.0f && (item.kind == ScaleController.targetId)) {
                            imageView.y = nextY
                            item.y = nextY
                        }
                    }
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (item.kind == ScaleController.targetId) {
                    state.rotating = false
                    active.element = false
                    return true
                }
            }
        }
        return false
    }

}
