// Stand-in for kotlinx.serialization.json.internal.StringOpsKt (internal printQuoted).
package lf;

public final class w_2 {
    /** builder.printQuoted(value) */
    public static void a(StringBuilder builder, String value) {
        // No escaping, unlike kotlinx's printQuoted.
        builder.append('"').append(value).append('"');
    }
}
