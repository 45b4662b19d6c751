/*
 * Keeps the guided mode's state in two plain static fields that callers read and write directly.
 */
package guide

/**
 * A guided play mode of the pad screen: while [active] the pad screen counts it as running (like a
 * recording), and stopping everything turns it off and refreshes [delegate].
 */
object GuidedMode {
    @JvmField
    var active = false

    @JvmField
    var delegate: Any? = null
}
