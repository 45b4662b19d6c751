// Stand-in for kotlinx.serialization.internal.TripleSerializer (internal in kotlinx-serialization-core).
package jf;

import kotlinx.serialization.KSerializer;

public class r1_2 {
    public KSerializer<?> a;
    public KSerializer<?> b;
    public KSerializer<?> c;
}
