/*
 * Holds one shared, stateless instance.
 */
package core.proto;

public final class KeyValue {
    public static final KeyValue INSTANCE = new KeyValue();
}
