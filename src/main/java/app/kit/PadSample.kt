/*
 * Holds one pad's sample state: its player, timing values, loop, solo and sfx flags, color, and
 * the on-screen cell it animates. getSampleFile builds the path for both the settings JSON read by
 * loadSettings and the replacement mp3 checked by updateChanged. play and stop drive the player
 * and the cell's tweens together. highlight and unhighlight turn the color index into an image
 * state. Without a player, play and stop do nothing; without a cell, the visual steps are skipped.
 */
package app.kit

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import ralvaria.com.kolbaudiolib.player.OboePlayer
import tweens.LoopTween
import tweens.PulseTween
import tweens.Tween
import tweens.TweenPair
import app.util.ZipExtractor
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader

open class PadSample constructor(kitId : Int, index : Int) {
  val kitId: Int
  @JvmField
  val index: Int

  /**
   * Null until assigned; isPlaying returns false, and play and stop do nothing, while it is null.
   */
  var player: OboePlayer? = null
  var label: String? = null
  @JvmField
  var changed: Boolean = false

  /**
   * initialLoop and initialSolo are baselines for updateChanged; a loop or solo value that differs
   * from its baseline marks the pad changed.
   */
  var initialLoop: Boolean = false

  @field:SerializedName("loop")
  var loop: Boolean = false

  @field:SerializedName("solo")
  var solo: Boolean = true

  var initialSolo: Boolean = false
  var sfx: Boolean = true

  @field:SerializedName("color")
  var color: Int = 0

  var layer: Int = 0
  /**
   * In all four fields, -1.0 means unset: play skips the offset or delay while its value is -1.0.
   */
  var start: Double = -1.0
  var end: Double = -1.0
  var startRange: Double = -1.0
  var endRange: Double = -1.0

  var group: Int? = null
  var padCell: PadCell? = null

  /** The kit's own sound for this pad, before any user file replaces it. */
  lateinit var originalPadPath: String

  val isLoop: Boolean get() = loop

  fun isSolo(): Boolean = solo

  /** The pad's number on the screen, 1 to 30. */
  val position: Int get() = index

  fun isPlaying(): Boolean = player?.isPlaying() == true

  /** A pad that is let go loses its press highlight. */
  fun release() = unhighlight()

  fun loadSettings(kitId: Int, context: Context) {
    try {
      // Settings sit next to the sample as S_<index>.json. If that file is missing, every field
      // keeps its current value.
      val file: File = this.getSampleFile(context, kitId, "json")

      if (file.exists()) {
        var sampleSettings: Map<String, String?>?

        try {
          val reader = JsonReader(
            InputStreamReader(FileInputStream(file))
          )
          val mapper: Gson = GsonBuilder().create()

          sampleSettings = mapper.fromJson<Map<String, String?>>(
            reader,
            object : TypeToken<Map<String, String?>>() {}.type
          )
        } catch (e: FileNotFoundException) {
          sampleSettings = null
        }

        val settings: Map<String, String?> = sampleSettings!!

        // A missing is_loop, is_sfx or is_solo key reads as false, because toBoolean on null gives
        // false. A missing color, start or end key throws and is caught below, and fields assigned
        // before that key keep their new values.
        loop = settings.get("is_loop").toBoolean()
        color = settings.get("color")!!.toInt()

        start = settings.get("start")!!.toDouble()
        end = settings.get("end")!!.toDouble()

        // The range keys are optional; when absent, the fields keep -1.0 or an earlier value.
        if (settings.get("start_range") != null) {
          startRange = settings.get("start_range")!!.toDouble()
        }

        if (settings.get("end_range") != null) {
          endRange = settings.get("end_range")!!.toDouble()
        }

        sfx = settings.get("is_sfx").toBoolean()
        solo = settings.get("is_solo").toBoolean()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun getSampleFile(context: Context?, kitId: Int, extension: String?): File {
    var sampleDir = ""

    // user-created kits live in their own folder
    if (kitId >= 1999999999) {
      sampleDir = ZipExtractor(context)
        .getAppDataDir()
        .toString() + File.separator + "userkit" + kitId + File.separator
    } else {
      sampleDir = ZipExtractor(context)
        .getAppDataDir()
        .toString() + File.separator + "kit" + kitId + File.separator
    }

    // Example: kit 12, index 3 and extension json give <appData>/kit12/S_3.json, while kit
    // 2000000005 gives <appData>/userkit2000000005/S_3.json.
    val samplePath = sampleDir + "S_" + this.index +
            "." + extension

    return File(samplePath)
  }

  fun play() {
    if (this.player != null) {
      // start goes to setOffsetMillis and end to setDelayMillis, both truncated to whole
      // milliseconds, so 1250.7 becomes 1250.
      if (this.start != -1.0) {
        this.player!!.setOffsetMillis(this.start.toInt())
      }

      if (this.end != -1.0) {
        this.player!!.setDelayMillis(this.end.toInt())
      }

      this.player!!.play()

      // Animation runs only after playback has started. A null padCell throws inside this try and
      // is caught, so the sound still plays.
      try {
        val container = this.padCell!!.container
        // The press animation scales 1.0 to 0.9 and back to 1.0. Cancelling first makes a quick
        // re-press restart it from the beginning.
        val pressTween = TweenPair(
          Tween(0.05f, 1.0f, 0.9f),
          Tween(0.05f, 0.9f, 1.0f)
        )
        container.cancel()
        container.start(pressTween)

        // Loop pads also set the touch button flag and start a repeating pulse on the background;
        // stop clears both.
        if (this.loop) {
          val cell = this.padCell!!
          cell.touchButton.a = true
          val background = cell.background
          val pulse = PulseTween(1.0f)
          background.cancel()
          background.start(LoopTween(pulse))
        }
      } catch (e: NullPointerException) {
        e.printStackTrace()
      }
    }
  }

  fun stop() {
    if (this.player != null) {
      // The sound fades out and the highlight is removed. Loop visuals are reset only when a cell
      // exists, with the background progress set back to 0.
      this.player!!.stopWithFade(0.1f)
      this.unhighlight()

      if (this.loop) {
        if (this.padCell != null) {
          this.padCell!!.touchButton.a = false
          this.padCell!!.background.cancel()
          this.padCell!!.background.setProgress(0.0f)
        }
      }
    }
  }
  
  fun updateChanged(key: Int, context: Context?) {
    // Any one condition marks the pad changed: a user mp3 exists, start is positive, end is set,
    // loop or solo differs from its baseline, sfx is off, or layer differs from color.
    val sampleFile: File = this.getSampleFile(context, key, "mp3")

    this.changed = sampleFile.exists() || 
      this.start > 0 || 
      this.end != -1.0 || 
      this.initialLoop != this.loop || 
      this.initialSolo != this.solo || 
      this.sfx == false || 
      this.layer != this.color
  }

  fun highlight() {
    if (this.padCell != null) {
      val container = this.padCell!!.container

      // The highlighted state is 2 × color + 1, so color 3 gives state 7; unhighlight uses 2 ×
      // color. Colors outside 0 to 7 leave the image unchanged.
      when (this.color) {
        0 -> container.setImageState(1)
        1 -> container.setImageState(3)
        2 -> container.setImageState(5)
        3 -> container.setImageState(7)
        4 -> container.setImageState(9)
        5 -> container.setImageState(11)
        6 -> container.setImageState(13)
        7 -> container.setImageState(15)
      }
    }
  }

  fun unhighlight() {
    if (this.padCell != null) {
      val container = this.padCell!!.container

      when (this.color) {
        0 -> container.setImageState(0)
        1 -> container.setImageState(2)
        2 -> container.setImageState(4)
        3 -> container.setImageState(6)
        4 -> container.setImageState(8)
        5 -> container.setImageState(10)
        6 -> container.setImageState(12)
        7 -> container.setImageState(14)
      }
    }
  }

  /**
   * This block runs after the property initializers above, so every other field already holds its
   * default when kitId and index are set.
   */
  init {
    this.kitId = kitId
    this.index = index
  }
}
