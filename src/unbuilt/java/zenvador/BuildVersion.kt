/*
 * Answers platform version questions from android.os.Build. The first time the object is used, its
 * init block registers several version codes with SdkExtensionVersions, but only on devices at
 * Android 11 (R) or later.
 */
package zenvador

import android.os.Build
import java.util.Locale

/** Checks for the platform version of the current device. */
object BuildVersion {
  /** Always zero. */
  val BASE: Int = 0

  /**
   * Release builds report "REL" and always return false. Otherwise the case-insensitive string
   * order decides: codename "Tiramisu" against "S" gives true, and "R" gives false.
   */
  fun isCodenameAtLeast(minCodename: String): Boolean {
    val codename = Build.VERSION.CODENAME
    // Early exit for frozen code base.
    if ("REL" == codename) {
      return false
    }

    // Codenames are compared alphabetically, ignoring case.
    val cmp = codename.uppercase(Locale.ROOT).compareTo(minCodename.uppercase(Locale.ROOT))
    return cmp >= 0
  }

  /** True if the current device is on the S Developer Preview or newer platforms. */
  fun isAtLeastS(): Boolean {
    return when {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> true
      // On R devices, a preview build counts only if its codename sorts at or after "S".
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> isCodenameAtLeast("S")
      else -> false
    }
  }

  init {
    // SDK extensions exist from Android 11 (R) on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      SdkExtensionVersions.register(Build.VERSION_CODES.R)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      SdkExtensionVersions.register(Build.VERSION_CODES.S)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      SdkExtensionVersions.register(Build.VERSION_CODES.TIRAMISU)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      SdkExtensionVersions.register(1000000)
    }
  }
}
