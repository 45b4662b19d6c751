// Stand-in for kotlinx.coroutines.channels.Channel.Factory.CHANNEL_DEFAULT_CAPACITY (internal to kotlinx-coroutines; 64 unless the system property says otherwise).
package channels

object ChannelDefaults {
    @JvmField
    val CHANNEL_DEFAULT_CAPACITY: Int = Integer.getInteger("kotlinx.coroutines.channels.defaultBuffer", 64)
}
