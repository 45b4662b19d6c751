// Missing interface of the app's audio library (the player contract that SPPlayer implements), written from its one implementer.
package audio

/** A sound player of one engine: load a file, trim it, play, pause, set the volume, release. */
interface AudioPlayer {
    /**
     * The path is nullable, so callers must handle a player that reports none.
     */
    fun getPath(): String?
    fun setEndMillisecond(millisecond: Int)
    fun setStartMillisecond(millisecond: Int)
    /**
     * loadFile and loadStreaming take the same path, loop and preload arguments.
     */
    fun loadFile(path: String, loop: Boolean, preload: Boolean)
    fun loadStreaming(path: String, loop: Boolean, preload: Boolean)
    fun play()
    fun pause()
    fun setVolume(volume: Float)
    fun release()
}
