/*
 * A single suspend lambda that signs kit requests: on the IO dispatcher it gets or makes the
 * shared SyncLock and turns its two results into a Pair of strings.
 */
package br.com.dalvelio.pads

import app.util4.SyncLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds the request function that the kit sources (kit.KitRemoteSource) take: it fetches a
 * server challenge and signs the request's parameters with it (SyncLock.requestSignedChallenge,
 * com.ralvaria.security.SecurityHandler). The first value is the signature, sent as the request
 * header; the second is SyncLock's "ratio" as text, which the kit requests ignore.
 *
 * It always switches to the IO dispatcher, so it always suspends: a Java caller that passes a
 * continuation (KitsManager with k6.e_2.z) is always answered through that continuation, also
 * when the request fails at once.
 */
object a_2 {
    @JvmField
    val a: suspend (Map<String, String>) -> Pair<String, String?> = { params ->
        withContext(Dispatchers.IO) {
            // The first call makes the shared SyncLock and stores it; later calls reuse it.
            val lock = SyncLock.instance ?: SyncLock().also { SyncLock.instance = it }
            // A failure here leaves withContext as an exception for the caller.
            val (signature, ratio) = lock.requestSignedChallenge(params)
            Pair(signature, ratio.toString())
        }
    }
}
