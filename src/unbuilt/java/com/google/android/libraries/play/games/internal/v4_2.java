/*
 * Iterates a chosen subset of positions across the two parts of a w4_2 and casts each element to
 * the class held by the given z3_2. The positions arrive packed in one int.
 */
package com.google.android.libraries.play.games.internal;

import java.util.Iterator;

public final class v4_2 implements Iterator
{
    public final w4_2 d;
    public int b;
    public final z3_2 a;
    public int c;
    
    public v4_2(final w4_2 vector, final z3_2 type, int index) {
        this.d = vector;
        this.a = type;
        // low five bits give the first position, the higher bits mark the following ones
        this.b = (index & 0x1F);
        // Example: index 515 gives b=3 and c=515>>>8=2, so the iterator visits position 3, then 5,
        // then stops.
        this.c = index >>> this.b + 5;
    }
    
    @Override
    public final boolean hasNext() {
        return this.b >= 0;
    }
    
    @Override
    public final Object next() {
        final int index = this.b;
        final w4_2 vector = this.d;
        final v7_2 head = vector.b;
        final int headSize = head.a();
        Object element;
        // Positions past the head's size continue into vector.c, so position 7 with a head of size
        // 5 reads c at 2.
        if (index >= headSize) {
            element = vector.c.h(index - headSize);
        }
        else {
            element = head.h(index);
        }
        final Object result = this.a.b.cast(element);
        final int currentBits = this.c;
        if (currentBits != 0) {
            // Adding one to the trailing-zero count moves to the next marked position; with c=2
            // this adds 2 to b and leaves c at 0.
            final int n = Integer.numberOfTrailingZeros(currentBits) + 1;
            this.c >>>= n;
            this.b += n;
        }
        else {
            // -1 makes hasNext return false.
            this.b = -1;
        }
        return result;
    }
    
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
