// Missing name used by PremiumVersionActivity (`val colorHelper = ColorHelper`); the screen reads no member of it.
package theme

/** The premium screen's colour helper; the screen parses its colours itself (Color.parseColor). */
object ColorHelper
