/*
 * Runs a voice recording screen for a pad. onStart sets up once: it keeps the screen on, builds
 * the Records folder path under the app data directory, wires both record buttons to
 * RecordClickListener, and prepares a white progress bar with a 30-second countdown animator.
 * startRecording first checks the RECORD_AUDIO permission. Without it, the method requests the
 * permission and returns, and onRequestPermissionsResult calls it again once the permission is
 * granted. With the permission, it hides the idle button, shows the active one, grows the red
 * indicator with expand, and runs a VoiceRecordTask on a new thread. collapse and expand are
 * mirror-image scale animations on the same view.
 */
package br.com.dalvelio.pads.edit

import android.Manifest
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.v0_2
import br.com.dalvelio.funkbrasil.R
import java.io.File
import audio.RecordSession
import app.util.ZipExtractor
import pads.edit.callbacks.ExpandCollapseListener
import pads.edit.callbacks.RecordClickListener
import pads.edit.callbacks.ToolbarActivity
import pads.edit.callbacks.VoiceRecordTask

class VoiceActivity : ToolbarActivity() {
    /**
     * Guards onStart so that setup runs once per activity instance, not on every return from the
     * background.
     */
    private var started = false
    /**
     * Both lateinit properties are assigned in onStart. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressAnimation: ObjectAnimator

    lateinit var recordsDirectory: String
    var filePath: String? = null

    var recorder: RecordSession? = null

    /**
     * Scales the view down from 2x to 1.2x around its center
     */
    fun collapse(v: View) {
        // The pivot is the view's center in its own pixels, read at call time. A view not yet laid
        // out (width 0) therefore scales from its top-left corner.
        val animation = ScaleAnimation(
            2.0f, 1.2f,
            2.0f, 1.2f,
            v.width / 2.0f,
            v.height / 2.0f
        )
        animation.duration = 1000
        animation.interpolator = AnticipateOvershootInterpolator()
        // The listener index is 0 here and 1 in expand, and the listener receives the same view
        // that was animated.
        animation.setAnimationListener(ExpandCollapseListener(this, v, 0))
        v.startAnimation(animation)
    }

    /**
     * Scales the view up from 1.2x to 2x around its center
     */
    fun expand(v: View) {
        val animation = ScaleAnimation(
            1.2f, 2.0f,
            1.2f, 2.0f,
            v.width / 2.0f,
            v.height / 2.0f
        )
        // Uses the same 1000 ms duration and overshooting interpolator as collapse, so the two
        // animations mirror each other.
        animation.duration = 1000
        animation.interpolator = AnticipateOvershootInterpolator()
        animation.setAnimationListener(ExpandCollapseListener(this, v, 1))
        v.startAnimation(animation)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice)

        // The back callback is registered with this activity as its lifecycle owner, so it is
        // removed on destroy.
        onBackPressedDispatcher.addCallback(this, v0_2(this, DEFAULT_STATE + 5))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // Only the request code sent by startRecording is handled. A denial, or an empty result
        // from a cancelled request, leaves the screen unchanged.
        if (requestCode == 4962) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        if (!started) {
            started = true
            findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.pad_record)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // The trailing separator lets a file name be appended to this path directly.
            recordsDirectory = ZipExtractor(this).getAppDataDir().absolutePath + File.separator + "Records" + File.separator
            // Both buttons share RecordClickListener. The index, 0 for the idle button and 1 for
            // the active one, tells the two apart.
            findViewById<Button>(R.id.bt_record).setOnClickListener(
                RecordClickListener(
                    this,
                    DEFAULT_STATE
                )
            )
            findViewById<FrameLayout>(R.id.bt_record_active).setOnClickListener(
                RecordClickListener(
                    this,
                    DEFAULT_STATE + 1
                )
            )

            // White progress
            findViewById<ProgressBar>(R.id.record_progress).progressDrawable.apply {
                // BlendModeColorFilter needs API 29 (Q), so older versions use the PorterDuff
                // overload. SRC_IN paints white only where the drawable is already drawn.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    colorFilter =
                        BlendModeColorFilter(Color.WHITE, BlendMode.SRC_IN)
                } else {
                    setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                }
            }
            // Animates progress linearly from 10000 down to 0 over 30000 ms, so it reads 5000 at
            // 15 seconds. onStart only builds the animator and does not start it.
            progressAnimation =
                ObjectAnimator.ofInt(findViewById<View>(R.id.record_progress), "progress", 10000, 0)
            progressAnimation.duration = 30 * 1000
            progressAnimation.interpolator = LinearInterpolator()

            applyContentPadding()
        }
        super.onStart()
    }


    fun startRecording() {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

        // Without the permission, the method returns right after the request. Recording resumes
        // only through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                permissions[0]
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request the permission
            ActivityCompat.requestPermissions(
                this, permissions,
                4962
            )
            return
        }
        // The buttons are swapped before the thread starts. If any step here throws, the user sees
        // an error toast and the activity closes.
        try {
            findViewById<Button>(R.id.bt_record).visibility = View.GONE
            findViewById<FrameLayout>(R.id.bt_record_active).visibility = View.VISIBLE

            expand(findViewById(R.id.bt_red_animated))
            Thread(VoiceRecordTask(this, DEFAULT_STATE)).start()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, getString(R.string.record_recording_error), Toast.LENGTH_LONG)
                .show()
            finish()
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
