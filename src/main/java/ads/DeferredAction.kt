/*
 * Packs several unrelated deferred jobs behind one Callback, with actionKind choosing how invoke()
 * casts and uses the two untyped payloads. Depending on the kind, it forwards to c_2.D, posts a
 * PlayerRunnable to the UI thread, returns a chosen song or kit to the calling activity and
 * finishes it, builds an enum descriptor, or builds a map of alternative JSON names. Kinds 4 and 5
 * return what they build, and the others return Unit. A payload of the wrong type for its kind
 * fails with a ClassCastException at the cast.
 */
package ads

import android.app.Activity
import android.content.Intent
import callbacks.Callback
import com.bumptech.glide.c_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import json.descriptor.JsonNames
import app.kits.support.Kit
import app.kits.support.KitsFragment
import kotlinx.serialization.SerializationException
import app.records.PlayerRunnable
import app.records.SongsFragment
import app.records.RecordsFragment
import app.records.SongItem
import app.records.SongPlayer
import serialization.EnumDescriptor
import serialization.RoomDatabase
import validation.DescriptorValidator

// Deferred work run as a callback; actionKind selects what invoke() does with the two payloads
class DeferredAction(val actionKind: Int, val payload1: Any, val payload2: Any) : Callback {

    /**
     * Puts the activity first and the player second, matching what kind 1 casts.
     */
    constructor(player: SongPlayer, yourActivity: Activity) : this(1, yourActivity, player)

    override fun invoke(): Any? {
        when (actionKind) {
            0 -> c_2.D(payload1 as Activity, payload2 as Callback)
            1 -> {
                val song = payload2 as SongPlayer
                (payload1 as Activity).runOnUiThread(PlayerRunnable(song, 2))
            }
            2 -> {
                val yourFragment = payload1 as RecordsFragment
                val song = payload2 as SongItem

                // If the fragment is no longer attached, activity is null, and neither the result
                // nor finish() happens.
                yourFragment.activity?.setResult(
                    1000,
                    Intent().putExtra("RESULT_PLAY_SONG_EXTRA", song)
                )
                yourFragment.activity?.finish()
                return Unit
            }
            3 -> {
                val yourFragment = payload1 as SongsFragment
                val song = payload2 as SongItem

                yourFragment.activity?.setResult(
                    1000,
                    Intent().putExtra("RESULT_PLAY_SONG_EXTRA", song)
                )
                yourFragment.activity?.finish()
                return Unit
            }
            4 -> {
                val yourActivity = payload1 as RoomDatabase
                val reason = payload2 as String
                val values = yourActivity.values
                // Names the descriptor with the string payload and adds one element per entry of
                // values, in order.
                val serializer = EnumDescriptor(reason, values.size)
                values.forEach { serializer.addElement(it.name, false) }
                return serializer
            }
            5 -> {
                val yourActivity = payload1 as SerialDescriptor
                val info = payload2 as Json
                val builder = LinkedHashMap<String, Int>()
                val configuration = info.configuration
                DescriptorValidator.validate(yourActivity, info)
                // Map every alternative name to its element index, rejecting duplicates
                for (i in 0 until yourActivity.elementsCount) {
                    val names = yourActivity.getElementAnnotations(i).filterIsInstance<JsonNames>().singleOrNull()?.names
                    names?.forEach { name ->
                        val what = if (yourActivity.kind == SerialKind.ENUM) "enum value" else "property"
                        // Duplicates are checked across all elements: if element 0 lists "a" and
                        // element 1 also lists "a", the second one throws, naming both elements.
                        if (builder.containsKey(name)) {
                            throw SerializationException(
                                "The suggested name '$name' for $what ${yourActivity.getElementName(i)} is already one of the names for $what ${yourActivity.getElementName(builder.getValue(name))} in $yourActivity"
                            )
                        }
                        builder[name] = i
                    }
                }
                // Returns an empty map when no element has JsonNames; otherwise the filled map
                // keeps insertion order.
                return if (builder.isEmpty()) emptyMap<String, Int>() else builder
            }
            else -> {
                val yourFragment = payload1 as KitsFragment
                val song = payload2 as Kit
                // Any kind not matched above lands here. Any exception, such as the one from !!
                // when the fragment has no activity, is caught and ignored, so the call still
                // returns Unit.
                try {
                    yourFragment.activity!!.setResult(
                        1001, Intent()
                            .putExtra("EXTRA_KIT_ID", song.id)
                    )
                    yourFragment.activity!!.finish()
                } catch (_: Exception) { }
                return Unit
            }
        }
        return Unit
    }
}
