/*
 * Single-method interface for types that hand out a raw Iterator.
 */
package app.util.sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
