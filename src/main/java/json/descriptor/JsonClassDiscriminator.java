/*
 * Runtime-retained annotation holding one string, discriminator, which reflection can read at run
 * time.
 */
package json.descriptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonClassDiscriminator {
    String discriminator();
}
