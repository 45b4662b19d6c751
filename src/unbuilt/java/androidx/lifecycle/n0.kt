package androidx.lifecycle

/**
 * Observes a lifecycle so that it detaches itself on destroy; c guards against attaching the same
 * instance twice.
 */
class n0(
    @JvmField val a: String,
    @JvmField val b: m0_2
) : LifecycleEventObserver, AutoCloseable {
    // Set while this instance is registered with a lifecycle.
    @JvmField
    var c = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Clearing c on destroy lets this instance be attached again to a later lifecycle.
        if (event === Lifecycle.Event.ON_DESTROY) {
            c = false
            source.lifecycle.removeObserver(this)
        }
    }

    // Registers the handle's provider under key a and observes the lifecycle.
    fun c(registry: h2.e_2, lifecycle: Lifecycle) {
        // A second attach without an intervening destroy is rejected before any observer or
        // provider is registered.
        if (c) {
            throw IllegalStateException("Already attached to lifecycleOwner")
        }
        c = true
        lifecycle.addObserver(this)
        val provider = b.a.f as androidx.fragment.app.g0_2
        registry.c(a, provider)
    }

    override fun close() {
        // No-op
    }

}
