/*
 * Runs one of several click actions chosen by id. object1 and object2 are cast at click time to
 * the types that action needs, so a mismatched id and object pair fails with ClassCastException
 * only when the view is clicked. The actions range from toggling the editor's BPM sync and
 * selecting an artist to previewing a sound file and opening or unlocking kits. Ids without a
 * branch go to N8.a along with the view, and the listener holds no state beyond its three
 * constructor values.
 */
package app.pedals.model

import android.app.Dialog
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.lifecycle.q0_2
import br.com.dalvelio.pads.OpenKitActivity
import callbacks.EmptyAction
import com.inmobi.media.N8
import com.inmobi.media.n8_2
import com.ralvaria.kolb_general.pedals.PedalEditorActivity
import com.ralvaria.kolb_general.records.RecordActivity
import dialogs.KitUnlockAction
import app.kits.support.Kit
import app.kits.support.KitClickAction
import kits.SoundFile
import app.kits.support.KitsAdapter
import launchers.KitOpener
import previews.SoundPreviewView
import app.records.SongListAdapter
import app.records.SongArtistItem
import app.pads.ui.AppSettings
import ui.UiHelper
import java.io.File

class ClickActionListener(
    val id: Int,
    val object1: Any,
    val object2: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val editorActivity = object1 as PedalEditorActivity
                val checkBox = object2 as CheckBox

                // Saves the checkbox state first, then refreshes the third knob and restarts
                // playback, so both run after the new sync setting is stored.
                AppSettings.getInstance(editorActivity).setBpmSync(checkBox.isChecked)
                editorActivity.refreshKnob3()
                editorActivity.restartPlayback()
            }

            1 -> {
                // Dismisses the dialog before running the callback, so the callback runs with the
                // dialog already closed; branches 3 and 4 do the same.
                val dialog = object1 as Dialog
                val runnable = object2 as () -> Unit

                dialog.dismiss()
                runnable.invoke()
            }

            2 -> {
                val songArtistItem = object1 as SongArtistItem
                val recordsListFragment = object2 as SongListAdapter

                val artist = songArtistItem.artist
                // The static selection is written before the listener is told, so it already holds
                // the new artist when selectArtist runs.
                RecordActivity.selectedArtist = artist
                recordsListFragment.artistListener.selectArtist(artist)
            }

            3 -> {
                val dialog = object1 as Dialog
                val runnable = object2 as () -> Unit

                dialog.dismiss()
                runnable.invoke()
            }

            4 -> {
                val dialog = object1 as Dialog
                val runnable = object2 as () -> Unit

                dialog.dismiss()
                runnable.invoke()
            }

            5 -> {
                val openKitActivity = object1 as OpenKitActivity
                val wrapper = object2 as Kit

                // Looks up a campaign by the kit's id; nothing happens when none is found or it is
                // already unlocked.
                val campaign = com.google.ads.mediation.applovin.c_2.c().d(wrapper.id)
                val kitOpener = KitOpener(openKitActivity, openKitActivity)

                if (campaign != null && !campaign.isUnlocked) {
                    com.bumptech.glide.c_2.u(openKitActivity, KitUnlockAction(openKitActivity, kitOpener, campaign, 1), EmptyAction(12))
                }
            }

            6 -> {
                val previewView = object1 as SoundPreviewView
                val soundFile = object2 as SoundFile

                try {
                    // Stops and releases any earlier player on this view before replacing it, so
                    // the view holds one player at a time.
                    if (previewView.mediaPlayer != null) {
                        previewView.mediaPlayer!!.stop()
                        previewView.mediaPlayer!!.release()
                    }

                    previewView.mediaPlayer = MediaPlayer()

                    if (soundFile.isAsset) {
                        // Assets are read through a descriptor with start offset and length, since
                        // openFd gives a range inside the packaged file; the descriptor is closed
                        // once setDataSource has taken it.
                        val afd: AssetFileDescriptor = previewView.appContext.assets.openFd(soundFile.path)
                        previewView.mediaPlayer!!.setDataSource(
                            afd.fileDescriptor,
                            afd.getStartOffset(),
                            afd.length
                        )
                        afd.close()
                    } else {
                        // Non-asset paths are treated as files on disk and passed as a file Uri.
                        previewView.mediaPlayer!!.setDataSource(
                            previewView.getContext(),
                            Uri.fromFile(File(soundFile.path))
                        )
                    }

                    // prepare runs synchronously before start; any exception is swallowed, and a
                    // failure after the new player is assigned leaves it on the view unstarted.
                    previewView.mediaPlayer!!.prepare()
                    previewView.mediaPlayer!!.start()
                } catch (ignore: Exception) {
                }
            }

            7 -> {
                val insideSoundsAdapter = object1 as KitsAdapter
                val sound = object2 as Kit

                // fragment.activity is null while the fragment is detached and is passed on as is.
                val fragment: Fragment = insideSoundsAdapter.fragment

                // Locked sounds go through the unlock flow with a different KitClickAction variant.
                if (sound.isUnlocked) {
                    UiHelper.runAction(
                        fragment.activity,
                        KitClickAction(insideSoundsAdapter, sound, 0)
                    )
                } else {
                    com.bumptech.glide.c_2.u(
                        fragment.activity,
                        KitClickAction(insideSoundsAdapter, sound, 1),
                        q0_2(insideSoundsAdapter, 13)
                    )
                }
            }

            else -> N8.a(object1 as N8, object2 as n8_2, v)
        }
    }
}
