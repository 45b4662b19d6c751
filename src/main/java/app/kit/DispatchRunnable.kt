/*
 * Packs many small callbacks into one Runnable. The integer kind given at construction picks which
 * cast is applied to obj and which action runs, so each kind must be paired with an object of the
 * matching type or run() throws ClassCastException. Any kind not matched explicitly, including
 * negative values and values above 28, falls to the else branch. Actions include error toasts,
 * deleting files, saving a queue to SharedPreferences, and writing pending key-value changes to a
 * metadata store. Others settle a side sheet and restore picker and slider positions.
 */
package app.kit

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.c2
import br.com.dalvelio.funkbrasil.R
import br.com.dalvelio.pads.MainActivity
import br.com.dalvelio.pads.OpenKitActivity
import br.com.dalvelio.pads.edit.ImportActivity
import com.facebook.rebound.f_2
import com.google.ads.mediation.applovin.c_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.C0
import com.inmobi.media.Cc
import com.inmobi.media.D0
import com.inmobi.media.G
import com.inmobi.media.G1
import com.inmobi.media.G7
import com.inmobi.media.I1
import com.inmobi.media.J
import com.inmobi.media.Jf
import com.inmobi.media.Kf
import com.inmobi.media.P4
import com.inmobi.media.U4
import com.inmobi.media.a2_2
import com.ralvaria.kolb_general.commomGuitarBass.ZoomCenterCardLayoutManager
import com.ralvaria.kolb_general.custom.TelveNiaActivity
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import app.utils.DialogUtils
import metadata.PendingKeys
import app.records.SongPlayer
import session.KeyOwner
import app.sheet.SheetOffsetDispatcher
import colorpicker.HiddenMembers
import app.telvenia.stickers.StickerItem
import storage.KeyStore
import storage.MetadataStore
import support.PreferenceHolder
import support.ServiceIntentRequest
import support.ValueHolder
import tasks.WorkScheduler
import textfield.ClearIconDelegate
import textfield.DropdownIconDelegate
import java.io.File
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import ralvaria.com.kolbaudiolib.player.OboePlayer
import ralvaria.com.kolbaudiolib.recorder.core.OboeRecorder

// Runs one of several small tasks on the given object, selected by kind.
class DispatchRunnable(obj: Any, val kind: Int) : Runnable {
  /**
   * Untyped target; its real type is fixed only by kind and is checked by the cast inside run().
   */
  val obj: Any

  init {
    this.obj = obj
  }

  override fun run() {
    when (kind) {
      0 -> {
        val task = obj as AudioLoadTask
        // The null check keeps one player on SongPlayer, so running this twice leaves the first
        // player in place.
        if (SongPlayer.getInstance().oboePlayer == null) {
          SongPlayer.getInstance().oboePlayer = MainActivity.createPlayer(task.activity)
        }
      }
      1 -> {
        val activity = obj as OpenKitActivity
        Toast.makeText(
          activity,
          R.string.kits_download_error,
          Toast.LENGTH_SHORT
        ).show()
      }
      2 -> {
        val holder = obj as ValueHolder
        (holder.scheduler as WorkScheduler).schedule(c2(holder, 17))
      }
      3 -> {
        val fileHolder = obj as f_2
        // The result of delete() is ignored, so a file that is already gone is not treated as an
        // error.
        File(fileHolder.e as String).delete()
      }
      4 -> {
        val activity = obj as ImportActivity
        Toast.makeText(
          activity,
          R.string.record_no_song_found,
          Toast.LENGTH_SHORT
        ).show()
      }
      5 -> {
        val queue = obj as c_2
        // Locks the deque itself so changes from other threads cannot interleave with the copy.
        // Each item is followed by the separator: items "a" and "b" with separator "," are stored
        // as "a,b,". An empty queue stores an empty string.
        synchronized(queue.e as ArrayDeque<*>) {
          val editor = (queue.b as SharedPreferences).edit()
          val key = queue.c as String
          val builder = StringBuilder()
          for (item in queue.e as ArrayDeque<*>) {
            builder.append(item as String)
            builder.append(queue.d as String)
          }
          // commit() writes synchronously while the lock is still held, so the stored string
          // matches the queue as it was read.
          editor.putString(key, builder.toString()).commit()
        }
      }
      6 -> {
        val request = obj as ServiceIntentRequest
        Log.w(
          "FirebaseMessaging",
          "Service took too long to process intent: " +
          request.intent.action +
          " finishing."
        )
        // Completes the pending result with null so anything waiting on it is released even though
        // processing ran too long.
        request.result.trySetResult(null)
      }
      7 -> OboePlayer.checkSoundReady(obj as OboePlayer)
      8 -> {
        val tracker = obj as SheetOffsetDispatcher
        // Clearing the flag first lets scheduleOffset post this runnable again. While settling
        // continues, the same offset is rescheduled; otherwise it is passed on only in one state.
        tracker.scheduled = false
        val behavior = tracker.behavior as SideSheetBehavior<*>
        val helper = behavior.i
        if (helper != null && helper.continueSettling(true)) {
          tracker.scheduleOffset(tracker.offset)
        } else if (behavior.h == 2) {
          behavior.r(tracker.offset)
        }
      }
      9 -> {
        Toast.makeText(
          (obj as c_2).f as Activity,
          R.string.kits_download_error,
          Toast.LENGTH_SHORT
        ).show()
      }
      10 -> {
        val pendingKeys = obj as PendingKeys
        (pendingKeys.queuedWrite as AtomicReference<Any?>).set(null)
        var map: Map<Any?, Any?>? = null
        synchronized(pendingKeys) {
          // Only a marked reference holds unsaved keys. Its map is copied into an unmodifiable
          // snapshot under the store's own lock, and then the mark is cleared. A run that finds
          // nothing marked writes nothing.
          if ((pendingKeys.markedKeys as AtomicMarkableReference<*>).isMarked) {
            val reference = (pendingKeys.markedKeys as AtomicMarkableReference<*>).reference as KeyStore
            synchronized(reference) {
              map = Collections.unmodifiableMap(
                HashMap<Any?, Any?>(reference.keyValues)
              )
            }
            val marked = pendingKeys.markedKeys as AtomicMarkableReference<Any?>
            marked.set(marked.reference as KeyStore, false)
          }
        }
        val copiedKeys = map
        // The write happens after both locks are released and uses the snapshot, so the store call
        // does not hold pendingKeys or the key store locked.
        if (copiedKeys != null) {
          val owner = pendingKeys.owner as KeyOwner
          (owner.store as MetadataStore).writeKeys(
            owner.id as String,
            copiedKeys,
            pendingKeys.isInternal
          )
        }
      }
      11 -> {
        val layoutManager = obj as ZoomCenterCardLayoutManager
        try {
          // Exceptions from rescaling are swallowed, so a failure in this posted callback does not
          // propagate.
          layoutManager.scaleCardsByDistance()
        } catch (e: Exception) {
        }
      }
      12 -> {
        val recorder = obj as OboeRecorder
        // Requires a non-null recordingPath stored without the extension. The ".wav" file is
        // deleted, and the path is cleared afterwards.
        File(recorder.recordingPath!! + ".wav").delete()
        recorder.recordingPath = null
      }
      13 -> {
        val activity = obj as TelveNiaActivity
        // Acts only on the most recently added sticker, so an empty list throws from last(). The
        // view's current x and y are copied into the item before applyToView.
        val list = TelveNiaActivity.stickerItems
        val resourceId = (list.last() as StickerItem).kind!!
        DialogUtils.updateProgress(resourceId, activity)
        val x = (list.last() as StickerItem).view!!.x
        val y = (list.last() as StickerItem).view!!.y
        (list.last() as StickerItem).x = x
        (list.last() as StickerItem).y = y
        (list.last() as StickerItem).applyToView()
      }
      14 -> (obj as ClearIconDelegate).animateIcon(true)
      15 -> {
        val delegate = obj as DropdownIconDelegate
        // The icon and dropdownShown both take the popup's visibility as read at run time.
        val popupShowing = delegate.autoComplete.isPopupShowing
        delegate.animateIcon(popupShowing)
        delegate.dropdownShown = popupShowing
      }
      16 -> (obj as TextInputLayout).editText!!.requestLayout()
      17 -> {
        val picker = obj as ColorPickerView
        // Re-sends the current colour to the listener with the flag set to true, then moves the
        // flag view to the selected point.
        picker.fireColorListener(picker.color, true)
        HiddenMembers.notifyToFlagView(picker, picker.selectedPoint)
      }
      18 -> InMobiAudio.a(obj as InMobiAudio)
      19 -> {
        val slideBar = obj as BrightnessSlideBar
        // i is the rightmost selector x: bar width minus selector width, so 300 − 40 = 260. With a
        // preference name, the saved value under name + "_SLIDER_BRIGHTNESS" is used, defaulting
        // to i. Half the selector size is added to it: saved 100 with size 40 gives
        // updateSelectorX(120). Without a name, the selector is placed at i directly.
        val i = slideBar.width - HiddenMembers.selector(slideBar).width
        if (slideBar.preferenceName != null) {
          val context = slideBar.context
          if (PreferenceHolder.instance == null) {
            // The shared PreferenceHolder is created on first use, and later runs reuse it.
            PreferenceHolder.instance = PreferenceHolder(context, 15)
          }
          val holder = PreferenceHolder.instance
          val preferenceName = slideBar.preferenceName
          val position = (holder.preferences as SharedPreferences)
            .getInt(preferenceName + "_SLIDER_BRIGHTNESS", i)
          slideBar.updateSelectorX(HiddenMembers.selectorSize(slideBar) / 2 + position)
        } else {
          HiddenMembers.selector(slideBar).x = i.toFloat()
        }
      }
      // Kinds 18 and 20 to 28, and the else branch, only forward obj to a static method of the
      // matching class.
      20 -> C0.a(obj as D0)
      21 -> Cc.a(obj as Cc)
      22 -> G.a(obj as J)
      23 -> G1.a(obj as G1)
      24 -> G7.a(obj as G7)
      25 -> I1.a(obj as I1)
      26 -> Jf.a(obj as Kf)
      27 -> P4.a(obj as P4)
      28 -> U4.a(obj as U4)
      else -> a2_2.a(obj as a2_2)
    }
  }
}
