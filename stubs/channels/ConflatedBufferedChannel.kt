// Stand-in for kotlinx.coroutines.channels.ConflatedBufferedChannel (internal to kotlinx-coroutines).
package channels

import kotlinx.coroutines.channels.BufferOverflow

/**
 * This stub accepts SUSPEND, which kotlinx's ConflatedBufferedChannel rejects.
 */
class ConflatedBufferedChannel<E>(capacity: Int, onBufferOverflow: BufferOverflow) :
    BufferedChannel<E>(capacity, onBufferOverflow)
