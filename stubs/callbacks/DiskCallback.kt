// Stand-in for DataStore's DataMigrationInitializer.getInitializer(migrations) lambda, the init task that runs the migrations (DataStore is not on the class path).
package callbacks

/**
 * This stub keeps its arguments but runs no migrations, unlike DataStore's initializer.
 */
class DiskCallback(private val migrations: List<*>, private val continuation: Any?, private val kind: Int)
