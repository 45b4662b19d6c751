/*
 * Runtime-retained annotation holding an array of name strings, which reflection can read at run
 * time.
 */
package json.descriptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNames {
    String[] names();
}
