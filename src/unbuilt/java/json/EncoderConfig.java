/*
 * Starts with value encoders for String, Boolean and Date. Registering a class in one map removes
 * it from the other, so each class has at most one kind of encoder.
 */
package json;

import java.util.Date;
import java.util.HashMap;

/**
 * Registry of object and value encoders keyed by class.
 */
public final class EncoderConfig implements b9.a_2 {
    public static final MapEntryEncoder DEFAULT_FALLBACK_ENCODER = new MapEntryEncoder(0);

    public static final ValueEncoder STRING_ENCODER = new ValueEncoder(0);
    public static final ValueEncoder BOOLEAN_ENCODER = new ValueEncoder(1);

    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    public final HashMap objectEncoders = new HashMap<>();
    public final HashMap valueEncoders = new HashMap<>();
    /**
     * The default fallback is a MapEntryEncoder of type 0, which throws EncodingException for any
     * object it receives.
     */
    public final MapEntryEncoder fallbackObjectEncoder = EncoderConfig.DEFAULT_FALLBACK_ENCODER;
    public boolean ignoreNullValues = false;


    // Registers an object encoder for the class, replacing any value encoder for it.
    public final b9.a_2 a(Class cls, a9.c_2 encoder) {
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        // Returns this so that registrations can be chained.
        return this;
    }

    public EncoderConfig() {
        this.valueEncoders.put(String.class, STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }


}
