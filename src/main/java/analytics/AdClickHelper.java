package analytics;

/** The same flags and click tracking as {@link util.AdClickHelper}, under the package name some callers use. */
public class AdClickHelper extends util.AdClickHelper {
    private AdClickHelper() {}
}
