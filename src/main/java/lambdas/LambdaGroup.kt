// Missing R8 lambda group of the app's audio library (kind 13: OboeAudioCore.lazyStream's initializer), written from its one use.
package lambdas

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * R8 merged the library's no-argument lambdas into one class picked by [kind]. The only kind the
 * code creates is 13, the lazy "stream" of OboeAudioCore: the single thread that stream work runs on.
 */
class LambdaGroup(val kind: Int) : () -> Any? {
    /**
     * Each invoke creates a fresh executor, and any kind other than 13 throws.
     */
    override fun invoke(): Any? = when (kind) {
        // The single thread is named and marked daemon, so under Java semantics a pending stream
        // task does not keep the process alive.
        13 -> Executors.newSingleThreadExecutor { r ->
            Thread(r, "kolb-audio-stream").apply { isDaemon = true }
        } as ExecutorService
        else -> throw UnsupportedOperationException("LambdaGroup kind $kind")
    }
}
