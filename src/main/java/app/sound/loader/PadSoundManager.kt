/*
 * Keeps one shared set of audio players for the current kit's pads and drives their playback.
 * loadKit first releases the previous players. It then builds thirty candidate sample paths and
 * gives each pad it finds a player, loaded from the file that getSampleFile returns or else from
 * the kit's own sample. It applies that pad's effects and timing, and finally appends one clap
 * player. releasePad starts a pad's playback, and stopAll stops each loaded pad. currentKit and
 * contextRef must be set before loadKit runs.
 */
package app.sound.loader

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import app.executors.KitIds
import app.kit.DispatchRunnable
import app.kit.PadSample
import app.kits.support.Kit
import app.records.RecordingManager
import app.util.ZipExtractor
import br.com.dalvelio.pads.MainActivity
import java.io.File
import java.lang.ref.WeakReference
import ralvaria.com.kolbaudiolib.player.OboePlayer

object PadSoundManager {

    /**
     * Holds the players from the latest loadKit in pad order, with the clap player last; they are
     * released and cleared when the next load starts.
     */
    @JvmField
    val activePlayers = ArrayList<OboePlayer>()

    @JvmField
    var currentKit: Kit? = null

    lateinit var contextRef: WeakReference<Context>

    /**
     * Counts how many dispatch threads releasePad has started; nothing in this object resets it.
     */
    @JvmField
    var playerThreadCount = 0

    fun loadKit() {
        try {
            if (activePlayers.isNotEmpty()) {
                for (pl in activePlayers) pl.release()
            }
            activePlayers.clear()
            System.gc()
        } catch (ignored: Exception) {
        }

        // Throws if currentKit is null, so a kit must be assigned before loading.
        val kit = currentKit!!

        val basePath = if (KitIds.isBuiltIn(kit.id)) {
            "kit${currentKit?.id}" + File.separator
        } else {
            // User-created kits use ids from 1999999999 upwards
            if (currentKit?.id!! >= 1999999999)
                File(ZipExtractor(contextRef.get()).getAppDataDir(), "userkit${currentKit?.id}").absolutePath + File.separator
            else
                File(ZipExtractor(contextRef.get()).getAppDataDir(), "kit${currentKit?.id}").absolutePath + File.separator
        }

        // Paths run by letter, then row 1–3, then column 1–5, which gives 30 entries; for example,
        // index 0 is sound_a_1_1.mp3 and index 15 is sound_b_1_1.mp3.
        val files = ArrayList<String>()
        for (letter in arrayOf("a", "b")) {
            for (row in 1 until 4) {
                for (col in 1 until 6) {
                    files.add(basePath + "sound_${letter}_${row}_$col" + ".mp3")
                }
            }
        }

        // Pad number i takes files[i - 1], so pad 16 maps to sound_b_1_1. The loop ends at the
        // first pad past 15 when the kit has no extended pads.
        for (i in 1..files.size) {
            // Pads beyond the 15th are only loaded when the kit provides them
            if (i <= 15 || currentKit!!.hasExtendedPads()) {
                if (currentKit != null) {
                    val pad = currentKit!!.findPad(i)
                    if (pad != null) {
                        pad.originalPadPath = files[i - 1]
                        val pl = MainActivity.createPlayer(contextRef.get() as ContextWrapper)!!
                        val padFile =
                            pad.getSampleFile(
                                contextRef.get(), currentKit!!.id,
                                "mp3"
                            )
                        // An existing sample file is loaded with true as the last argument, and
                        // the fallback with false. Built-in kits read their fallback from assets;
                        // other kits read it from disk.
                        if (padFile.exists()) {
                            pl.loadFromFile(padFile.absolutePath, pad.isLoop, true)
                        } else {
                            if (KitIds.isBuiltIn(currentKit!!.id))
                                pl.loadFromAsset(pad.originalPadPath, pad.isLoop, false)
                            else
                                pl.loadFromFile(pad.originalPadPath, pad.isLoop, false)
                        }
                        if (pad.sfx) {
                            pl.enableSfx()
                        }
                        pad.updateChanged(
                            currentKit!!.id,
                            contextRef.get()
                        )

                        // A value of -1 leaves start or end unset. Start, end and group are cut to
                        // whole milliseconds before they are applied.
                        if (pad.start != (-1).toDouble()) pl.setOffsetMillis(
                            pad.start.toInt()
                        )
                        if (pad.end != (-1).toDouble()) pl.setDelayMillis(pad.end.toInt())
                        if (pad.group != null) pl.setLengthMillis(
                            pad.group!!.toInt()
                        )
                        pad.player = pl
                        activePlayers.add(pl)
                    }

                }
            } else {
                break
            }
        }

        // The clap player gets no pad, so it can be reached only through activePlayers.
        val mp = MainActivity.createPlayer(contextRef.get() as ContextWrapper)!!
        mp.loadFromAsset("sfx/acessory_clap.mp3", false, false)
        mp.enableSfx()
        activePlayers.add(mp)
    }


    fun releasePad(pad: PadSample?) {
        try {
            // Only the first call starts the dispatch thread. If the pad or its player is null
            // here, the NullPointerException caught below skips playback completely.
            if (playerThreadCount < 1) {
                Thread(DispatchRunnable(pad!!.player!!, 7)).start()
                playerThreadCount++
            }

            // A solo pad stops every pad of its colour, itself included, before it plays again.
            if (pad != null && pad.isSolo()) {
                // A solo pad stops every pad of the same colour
                if (currentKit != null && currentKit!!.padsByColor[pad.color] != null) {
                    for (p in currentKit!!.padsByColor[pad.color]!!) p.stop()
                }
            }

            pad?.highlight()
            pad?.play()
            RecordingManager.getInstance().ready = false
            return
        } catch (npe: NullPointerException) {
            npe.printStackTrace()
        }
    }


    @JvmStatic
    fun stopAll() {
        try {
            val kit = currentKit ?: return
            try {
                // Uses the same 15-pad limit as loadKit, and exceptions are logged rather than
                // rethrown.
                for (i in 1..kit.padCount()) {
                    if (i <= 15 || kit.hasExtendedPads()) {
                        val pad = currentKit?.findPad(i)
                        pad?.stop()
                    } else {
                        break
                    }
                }
            } catch (ex: Exception) {
                Log.e("xxx", ex.message.toString())
            }
        } catch (ex: Exception) {
            Log.e("xxx", ex.message.toString())
        }
    }

}
