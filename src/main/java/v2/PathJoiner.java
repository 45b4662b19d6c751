/*
 * Two static string helpers. join appends two strings to the caller's builder and returns the
 * builder's whole text, earlier content included. joinNumber starts a fresh builder with a number
 * in the middle.
 */
package v2;

/** String building steps that R8 outlined from several callers into one place. */
public final class PathJoiner {
    private PathJoiner() {
    }

    public static String join(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static StringBuilder joinNumber(long number, String before, String after) {
        return new StringBuilder().append(before).append(number).append(after);
    }
}
