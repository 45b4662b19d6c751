/*
 * encodeValue dispatches on the runtime type in a fixed order: null, Number, arrays, Collection,
 * Map, the object encoder map, the value encoder map, enums and finally the fallback encoder.
 * Object encoders and the fallback are wrapped in beginObject and endObject and write fields back
 * through this context. Value encoders write a bare value through a(String) or g(boolean).
 * encodeField and the descriptor methods write a field name first, so the writer must be inside an
 * object when they are called.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes objects, fields and values as JSON through a {@link JsonWriter}, using the
 * registered object and value encoders.
 */
public final class JsonDataEncoderContext implements a9.d_2, a9.f_2 {

    public final a9.c_2 fallbackEncoder;

    public final Map objectEncoders;
    public final Map valueEncoders;
    public final JsonWriter jsonWriter;
    public final boolean ignoreNullValues;

    public final boolean active;

    public JsonDataEncoderContext(
            Writer output,
            HashMap objectEncoders,
            HashMap valueEncoders,
            MapEntryEncoder fallbackEncoder,
            boolean ignoreNullValues)  {
        this.active = true;
        this.jsonWriter =
                new JsonWriter(output);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;

    }

    public final JsonDataEncoderContext encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.jsonWriter;
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            // Number is tested before the encoder maps, so a registered encoder for a Number class
            // is never consulted.
            if (obj instanceof Number) {
                Number number = (Number) obj;
                jsonWriter.value(number);
            } else if (obj.getClass().isArray()) {
                // A byte[] becomes a single Base64 string rather than an array. Flag 2 is
                // Base64.NO_WRAP, so no line breaks are inserted.
                if (obj instanceof byte[]) {
                    byte[] value = (byte[]) obj;
                    checkActive();
                    jsonWriter.value(Base64.encodeToString(value, 2));
                    return this;
                }
                // Primitive arrays write their elements directly. Number[] and other object arrays
                // recurse through encodeValue, so null elements become JSON null and nested values
                // are dispatched again.
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int value : (int[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof long[]) {
                    for (long value : (long[]) obj) {
                        checkActive();
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof double[]) {
                    for (double value : (double[]) obj) {
                        jsonWriter.value(value);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean bool : (boolean[]) obj) {
                        jsonWriter.value(bool);
                    }
                } else if (obj instanceof Number[]) {
                    for (Number element : (Number[]) obj) {
                        encodeValue(element);
                    }
                } else {
                    for (Object element : (Object[]) obj) {
                        encodeValue(element);
                    }
                }
                jsonWriter.endArray();
            } else if (obj instanceof Collection) {
                jsonWriter.beginArray();
                Iterator iterator = ((Collection) obj).iterator();
                while (iterator.hasNext()) {
                    encodeValue(iterator.next());
                }
                jsonWriter.endArray();
            } else if (obj instanceof Map) {
                jsonWriter.beginObject();
                Iterator entries = ((Map) obj).entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    Object key = entry.getKey();
                    // Keys must be Strings. Any other key type fails the cast and is rethrown as
                    // an EncodingException naming the key and its class, while a null key passes
                    // the cast.
                    try {
                        encodeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new EncodingException(
                                String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                // Lookup uses the exact runtime class, so a subclass of a registered class falls
                // through to the later steps.
                a9.c_2 objectEncoder = (a9.c_2) this.objectEncoders.get(obj.getClass());
                if (objectEncoder != null) {
                    jsonWriter.beginObject();
                    objectEncoder.a(obj, this);
                    jsonWriter.endObject();
                } else {
                    a9.e_2 valueEncoder = (a9.e_2) this.valueEncoders.get(obj.getClass());
                    if (valueEncoder != null) {
                        valueEncoder.a(obj, this);
                    } else if (obj instanceof Enum) {
                        // A NumberedEnum constant is written as its number; any other enum is
                        // written as its constant name, so a constant RED becomes the string RED.
                        if (obj instanceof NumberedEnum) {
                            int number = ((NumberedEnum) obj).getNumber();
                            checkActive();
                            jsonWriter.value(number);
                        } else {
                            String name = ((Enum) obj).name();
                            checkActive();
                            jsonWriter.value(name);
                        }
                    } else {
                        // An unmatched object goes to the fallback inside a JSON object. With a
                        // MapEntryEncoder of type 0 as the fallback, this throws
                        // EncodingException.
                        jsonWriter.beginObject();
                        this.fallbackEncoder.a(obj, this);
                        jsonWriter.endObject();
                    }
                }
            }
        }
        return this;
    }

    @Override
    public final a9.d_2 b(a9.b_2 descriptor, Object obj) throws IOException {
        return encodeField(obj, descriptor.a);
    }

    /**
     * The int, long, double and boolean field writers write the name and then the value, and are
     * never skipped because a primitive cannot be null.
     */
    @Override
    public final a9.d_2 c(a9.b_2 descriptor, int value) throws IOException {
        String name = descriptor.a;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final a9.d_2 d(a9.b_2 descriptor, long value) throws IOException {
        String name = descriptor.a;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    @Override
    public final a9.d_2 e(a9.b_2 descriptor, double v) throws IOException {
        String name = descriptor.a;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        checkActive();
        jsonWriter.value(v);
        return this;
    }

    @Override
    public final a9.d_2 f(a9.b_2 descriptor, boolean value) throws IOException {
        String fieldName = descriptor.a;
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(fieldName);
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    /**
     * a and g write a bare value with no name. ValueEncoder calls them, so they only fit where a
     * value is expected, such as after a field name.
     */
    @Override
    public final a9.f_2 a(String str) throws IOException {
        checkActive();
        jsonWriter.value(str);
        return this;
    }

    @Override
    public final a9.f_2 g(boolean value) throws IOException {
        checkActive();
        jsonWriter.value(value);
        return this;
    }

    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    /**
     * With ignoreNullValues set, a null value writes neither name nor value, so the field is
     * absent. Without it, the name is followed by JSON null: a null field x gives x:null only when
     * ignoreNullValues is false.
     */
    public final JsonDataEncoderContext encodeField(Object value, String name) throws IOException {
        if (this.ignoreNullValues) {
            if (value == null) {
                return this;
            }
            checkActive();
            jsonWriter.name(name);
            encodeValue(value);
            return this;
        }
        checkActive();
        JsonWriter jsonWriter = this.jsonWriter;
        jsonWriter.name(name);
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        return encodeValue(value);
    }

}
