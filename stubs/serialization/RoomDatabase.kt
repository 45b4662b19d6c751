// Stand-in for kotlinx.serialization.internal.EnumSerializer (internal to kotlinx-serialization): the enum values it builds its descriptor from.
package serialization

class RoomDatabase(@JvmField val values: Array<out Enum<*>>)
