// Missing class of the pedal board, written from its caller (PedalBoardActivity) and PedalBoardActivity.isPointInView.
package pedal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import app.pedals.model.PedalData
import com.ralvaria.kolb_general.pedals.PedalBoardActivity
import com.ralvaria.kolb_general.pedals.PedalEditorActivity

/**
 * Touches on one pedal of the board. Only touches on the pedal itself count: the middle
 * [pedalSize] part of the image's width ([PedalBoardActivity.isPointInView]). A tap switches the
 * pedal on or off; holding it opens the pedal's editor ("pedalKey"), which keeps the effect on
 * ("keepEffect") when the pedal is on.
 */
class PedalTouchListener(
    val activity: PedalBoardActivity,
    val pedal: PedalData,
    val pedalSize: Float
) : View.OnTouchListener {

    /**
     * A main-looper Handler, so openEditor runs on the UI thread; posting it with a delay is what
     * turns a hold into a long press.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True from an accepted ACTION_DOWN until the finger lifts, the gesture is cancelled or the
     * finger leaves the pedal; MOVE and UP act only while it is set.
     */
    private var pressed = false
    /**
     * Set when the editor opens, so the ACTION_UP that ends the hold does not also toggle the
     * pedal; cancel leaves it untouched for that check.
     */
    private var longPressed = false
    private val openEditor = Runnable {
        longPressed = true
        val intent = Intent(activity, PedalEditorActivity::class.java)
        intent.putExtra("pedalKey", pedal.pedal)
        intent.putExtra("keepEffect", pedal.isOn)
        activity.startActivity(intent)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the pedal's middle part returns false, leaving the touch to the
                // view's own handling.
                if (!PedalBoardActivity.isPointInView(event.rawX, event.rawY, v, pedalSize)) {
                    return false
                }
                pressed = true
                longPressed = false
                v.isPressed = true
                // Unless an UP, a CANCEL or a move off the pedal removes this post within the
                // long-press timeout, openEditor runs.
                handler.postDelayed(openEditor, ViewConfiguration.getLongPressTimeout().toLong())
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Sliding off the pedal drops the press, with no toggle and no editor; the later
                // UP then returns false.
                if (pressed && !PedalBoardActivity.isPointInView(event.rawX, event.rawY, v, pedalSize)) {
                    cancel(v)
                }
                return pressed
            }
            MotionEvent.ACTION_UP -> {
                if (!pressed) return false
                cancel(v)
                // A release before the timeout, such as a short tap, flips isOn, swaps the image,
                // tells the board and reports a click.
                if (!longPressed) {
                    pedal.isOn = !pedal.isOn
                    pedal.imageView.setImageResource(if (pedal.isOn) pedal.onImageResId else pedal.offImageResId)
                    activity.onPedalToggled(pedal)
                    v.performClick()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                cancel(v)
                return true
            }
        }
        return false
    }

    private fun cancel(v: View) {
        pressed = false
        v.isPressed = false
        handler.removeCallbacks(openEditor)
    }
}
