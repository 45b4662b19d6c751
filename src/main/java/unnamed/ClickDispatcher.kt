/*
 * Routes one click to one of many actions chosen by op, each treating owner as a different type:
 * closing screens, opening an image picker, toggling a password's masking, restarting a trimmed
 * preview, showing a consent form and more. The op given to the constructor fixes the branch for
 * the listener's whole life. onClick casts owner to that branch's type, so a mismatched owner and
 * op pair throws ClassCastException only when the view is clicked. Any op outside 0 to 22 falls to
 * the final branch.
 */
package unnamed

import app.actions.DelayedAction
import ads.AppOpenAdManager
import ads.ConsentCallback
import ads.ConsentHolder
import android.content.Intent
import android.content.SharedPreferences
import android.text.method.PasswordTransformationMethod
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import app.telvenia.stickers.StickerAdapter
import app.pads.ui.AppSettings
import app.records.LoopsTabFragment2
import app.records.RecordListAdapter
import app.records.RowAdapter
import app.util.DelayedClick
import br.com.dalvelio.pads.OpenKitActivity
import br.com.dalvelio.pads.PreferencesActivity
import br.com.dalvelio.pads.edit.ImportActivity
import br.com.dalvelio.pads.edit.PadTrimActivity
import br.com.dalvelio.pads.kits.KitsActivity
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.material.datepicker.p_2
import com.inmobi.media.C2
import com.inmobi.media.o9_2
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import com.ralvaria.kolb_general.pedals.PedalBoardActivity
import com.ralvaria.kolb_general.playGamesPc.KeyboardScreenActivity
import com.ralvaria.kolb_general.records.RecordActivity
import com.ralvaria.kolb_general.util.CustomSpinner
import com.ralvaria.kolb_general.youtube.YoutubeActivity
import dc.ActivityHolder
import java.util.Arrays
import pads.edit.callbacks.ToolbarActivity
import r7.EditorField
import r7.PasswordField
import r7.Updater

class ClickDispatcher(val owner: Any, val op: Int) : View.OnClickListener {

    // Always dispatches to the loops branch, whatever op is passed.
    constructor(owner: RowAdapter, ignoredOp: Int) : this(owner as Any, 9)

    override fun onClick(v: View) {
        when (op) {
            0 -> {
                val adapter = owner as RecordListAdapter
                // Raised before the picker opens, so the flag is already set when the app leaves
                // for the picker; this branch never clears it.
                AppOpenAdManager.isPaused = true
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Assignment replaces every intent flag with the read grant alone.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                (adapter.context as TelveNiaActivity).imagePickerLauncher.launch(intent)
            }
            1 -> {
                val s = owner as PedalBoardActivity
                s.finish()
            }
            2 -> {
                val s = owner as CheckBox
                // Only ever turns the box on: a checked box is left alone, while performClick
                // toggles an unchecked one and fires its own click listener.
                if (!s.isChecked)
                    s.performClick()
            }
            3 -> {
                val s = owner as PreferencesActivity
                s.finish()
            }

            4 -> {
                val s = owner as KeyboardScreenActivity
                s.finish()
            }

            5 -> {
                val p = owner as MaxNativeAd
                MaxNativeAdView.b(p, v)
            }
            6 -> {
                val cs = owner as p_2
                cs.c()
            }
            7 -> {
                val a = owner as ActivityHolder
                // Any exception from reading the activity or showing the form is swallowed, so the
                // click then does nothing.
                try {
                    val activity = a.activity
                    // With no consent form loaded, the click has no effect.
                    if (ConsentHolder.consentForm != null)
                        ConsentHolder.consentForm!!.show(
                            activity,
                            ConsentCallback(activity, null)
                        )
                } catch (e: Exception) {
                }
            }
            8 -> {
                val s = owner as RecordActivity
                s.finish()
            }
            9 -> {
                val s = owner as RowAdapter
                val prefs =
                    AppSettings.get((s.owner as LoopsTabFragment2).context)
                val modeStr = (prefs.preferences as SharedPreferences).getString(
                    (prefs.keyPrefix as String) + ".loopsunlocked",
                    ""
                )!!
                val mode =
                    if (modeStr.trim { it <= ' ' } == "") listOf<String>() else Arrays.asList(
                        *modeStr.split(";")
                            .toTypedArray()
                    )
                // The list is never used; this branch always ends in a NullPointerException.
                throw NullPointerException()
            }
            10 -> {
                val s = owner as CustomSpinner
                s.performClick()
                // Posted to the spinner's queue, so DelayedClick runs after this click and the
                // performClick above have been handled.
                s.post(DelayedClick(0, s, v))
            }
            11 -> {
                val s = owner as Dialog
                s.dismiss()
            }
            12 -> {
                val s = owner as YoutubeActivity
                s.finish()
            }
            13 -> {
                val s = owner as OpenKitActivity
                s.finish()
            }
            14 -> {
                val s = owner as ToolbarActivity
                // Goes through the back dispatcher, so any registered back callbacks run instead
                // of a direct finish.
                s.onBackPressedDispatcher.onBackPressed()
            }
            15 -> {
                val s = owner as ImportActivity
                s.finish()
            }
            16 -> {
                val s = owner as PadTrimActivity
                // Playback restarts from the trim start and loops back there; with no player these
                // three calls are skipped, but the handler work below still runs.
                s.player?.seekTo(s.getStart().toInt())
                s.player?.setLoopMillis(s.getStart().toInt())
                s.player?.play()
                // A null token removes every pending callback and message, so repeated clicks
                // leave only the single DelayedAction posted next, 10 ms later.
                s.handler.removeCallbacksAndMessages(null)
                s.handler.postDelayed(DelayedAction(s, 15), 10L)
            }
            17 -> {
                val s = owner as KitsActivity
                s.finish()
            }
            18 -> {
                val adapter = owner as StickerAdapter
                AppOpenAdManager.isPaused = true
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                adapter.activity.fileChooserLauncher.launch(intent)
                // The dialog is closed right after the picker launch is requested.
                adapter.dialog.dismiss()
            }
            19 -> {
                val s = owner as EditorField
                // With no edit text, nothing is cleared and no change is reported.
                s.editText?.let {
                    it.text?.clear()
                    s.notifyChanged()
                }
            }
            20 -> {
                val s = owner as Updater
                s.update()
            }
            21 -> {
                val s = owner as PasswordField
                s.textView?.let {
                    // Read before the swap because changing the transformation method can move the
                    // cursor; a value of -1 means no selection and is not restored.
                    val selectionEnd = it.selectionEnd
                    // True when the text is currently masked, so the branch below unmasks it;
                    // otherwise it masks the text again.
                    val visible =
                        s.textView?.transformationMethod is PasswordTransformationMethod
                    if (visible) {
                        //make password visible
                        s.textView?.transformationMethod = null
                    } else { //hide password
                        s.textView?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0)
                        s.textView?.setSelection(selectionEnd)
                    // Reported after every toggle, whether masking was added or removed.
                    s.notifyChanged()
                }

            }
            22 -> {
                val s = owner as C2
                C2.a(s, v)
            }
            else -> {
                // Reached for every op not listed above, negative values included.
                val s = owner as o9_2
                o9_2.a(s, v)
            }
        }
    }
}
