package com.google.android.libraries.play.games.internal

/**
 * A LogSink that delegates its methods to the wrapped ServerTimestampFetcher.
 */
class DelegatingLogSink(delegate: ServerTimestampFetcher) : LogSink {
    /** The delegated ServerTimestampFetcher, which all methods are delegated to. */
    val delegate: ServerTimestampFetcher

    /**
     * Passes straight through; whatever the delegate returns, including null, is returned
     * unchanged.
     */
    override fun createCallback(cause: FailureCause): Any? {
        return delegate.createCallback(cause)
    }

    override fun flush() {
        delegate.flush()
    }

    /**
     * Create a DelegatingLogSink.
     *
     * @param delegate the ServerTimestampFetcher that all methods of this LogSink will be delegated
     *     to.
     */
    init {
        this.delegate = delegate
    }
}
