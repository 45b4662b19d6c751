// Stand-in for kotlinx.coroutines.channels.BufferedChannel (internal to kotlinx-coroutines); a channel of the public Channel() factory.
package channels

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

open class BufferedChannel<E> internal constructor(channel: Channel<E>) : Channel<E> by channel {
    /**
     * Negative special capacities go through to Channel() in this stub, while kotlinx's
     * BufferedChannel rejects them.
     */
    constructor(capacity: Int) : this(Channel<E>(capacity))

    internal constructor(capacity: Int, onBufferOverflow: BufferOverflow) : this(Channel<E>(capacity, onBufferOverflow))
}
