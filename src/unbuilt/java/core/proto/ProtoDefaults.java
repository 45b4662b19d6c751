/*
 * Builds one shared default instance when the class loads, setting its inherited field b to a new
 * DefaultValue.
 */
package core.proto;

public final class ProtoDefaults extends androidx.datastore.preferences.protobuf.j {
    public static final ProtoDefaults DEFAULT_INSTANCE;

    static {
        ProtoDefaults protoDefaults = new ProtoDefaults();
        ud.DefaultValue dynamicMessage = new ud.DefaultValue();
        protoDefaults.b = dynamicMessage;
        DEFAULT_INSTANCE = protoDefaults;
    }
}
