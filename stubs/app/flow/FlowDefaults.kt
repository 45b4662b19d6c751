// Stand-in for DataStore's default coordinator producer of FileStorage ({ SingleProcessCoordinator(it) }); DataStore is not on the class path.
package app.flow

object FlowDefaults {
    @JvmField
    val DEFAULT: Any = Any()
}
