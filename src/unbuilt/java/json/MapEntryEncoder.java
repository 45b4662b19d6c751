/*
 * EncoderConfig's default fallback is the type 0 instance, so any object that reaches it fails
 * with an EncodingException naming the object's canonical class.
 */
package json;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

/**
 * Encodes map entries as key and value fields (type 1); any other type has no encoder and throws.
 */
public final class MapEntryEncoder implements a9.c_2 {
    public final int type ;

    public MapEntryEncoder(int type){
        this.type = type ;
    }

    @Override
    public final void a(Object obj, Object objectEncoderContext) throws IOException {
        switch (this.type) {
            case 1: {
                // The entry's key and value are written as two fields through b, so each follows
                // the context's null handling. Anything other than a Map.Entry throws
                // ClassCastException here.
                Map.Entry entry = (Map.Entry) obj;
                a9.d_2 objc = (a9.d_2) objectEncoderContext;
                objc.b(d9.f_2.g, entry.getKey());
                objc.b(d9.f_2.h, entry.getValue());
                return;
            }
            default: {
                throw new EncodingException(
                        "Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            }
        }
    }


}
