/*
 * EncoderConfig registers type 0 for String and type 1 for Boolean. Each casts its object and
 * writes it as a bare value through the context.
 */
package json;

import java.io.IOException;

/**
 * Writes String values (type 0) or Boolean values (any other type).
 */
public final class ValueEncoder implements a9.e_2 {
    public final int type ;

    public ValueEncoder(int type){
        this.type = type ;
    }

    @Override
    public final void a(Object obj, Object context) throws IOException {
        switch (this.type) {
            case 0: {
                String str = (String) obj;
                ((a9.f_2) context).a(str);
                return;
            }
            default: {
                // A non-Boolean object throws ClassCastException here. encodeValue only calls this
                // with a non-null object.
                Boolean bool = (Boolean) obj ;
                ((a9.f_2) context).g(bool);
                return;
            }
        }
    }

}
