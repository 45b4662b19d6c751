// Missing class of the app's audio library (the queue OboeAudioCore keeps for work on its sounds), written from its one use.
package audio

import java.util.ArrayDeque

/**
 * Work waiting for the audio engine, in arrival order: a caller posts it, the engine's side runs
 * it with drain(). Thread-safe.
 */
class SoundQueue {
    private val pending = ArrayDeque<Runnable>()

    val size: Int
        @Synchronized get() = pending.size

    @Synchronized
    fun post(task: Runnable) {
        pending.addLast(task)
    }

    /** Runs everything posted so far; returns how many ran. */
    fun drain(): Int {
        var ran = 0
        while (true) {
            // The lock is held only to take the next task, which runs outside it. A task posted
            // meanwhile, even by a running task, runs in the same drain.
            val next = synchronized(this) { pending.pollFirst() } ?: return ran
            next.run()
            ran++
        }
    }

    @Synchronized
    fun clear() {
        // Drops the tasks not yet taken; a task that a drain has already taken still runs.
        pending.clear()
    }
}
