// Missing helper of the pad editor (br.com.dalvelio.pads.edit.PadEditActivity), written from its caller.
package names

/** File names of a pad's own files in a kit folder. */
object SampleNames {
    /** The base name of pad [id]'s files: build(3, "S_") is "S_3" (S_3.json, S_3.mp3). */
    @JvmStatic
    fun build(id: Int, prefix: String): String = prefix + id
}
