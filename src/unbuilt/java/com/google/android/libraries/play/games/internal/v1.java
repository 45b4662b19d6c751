/*
 * Turns x1_2 events into serialized kb_2 records and queues each one, paired with a tc_2 header,
 * on the q1 given to the constructor. a stamps an event with the next value from the shared
 * counter e, builds the nested xa_2 record and hands off to b. b adds the va_2 wrapper,
 * serializes, and appends to q1.g while holding q1's monitor.
 */
package com.google.android.libraries.play.games.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class v1
{
    public static final p8_2 e;
    public static final u1_2 f;
    public final Set b;
    public final q1 a;
    public final String c;
    public final Handler d;
    
    static {
        e = new p8_2(3);
        f = new u1_2(0L);
    }
    
    public v1(final q1 a, final String c) {
        // The identity-based set is wrapped for synchronized access, so membership uses == and
        // concurrent adds and removes are serialized.
        this.b = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));
        this.a = a;
        this.c = c;
        // The Handler runs its w1_2 callback on the main looper's thread.
        this.d = new Handler(Looper.getMainLooper(), new w1_2(this));
    }
    
    public final void a(final x1_2 event) {
        // The same sequence number is passed to event.d and written into the record, which keeps
        // the two matched.
        final long nextSequence = v1.e.a();
        final jc.v_2 result = event.d(nextSequence);
        final jb_2 builder = kb_2.u();
        builder.e();
        ((kb_2)builder.b).v(nextSequence);
        final long f = event.f;
        builder.e();
        ((kb_2)builder.b).w(f);
        final x7_2 innerBuilder = xa_2.u();
        final long h = event.h;
        innerBuilder.e();
        ((xa_2)innerBuilder.b).w(h);
        final sb first = (sb)result.b;
        innerBuilder.e();
        ((xa_2)innerBuilder.b).v(first);
        builder.e();
        ((kb_2)builder.b).x((xa_2)innerBuilder.j());
        this.b(builder, event.g, (w2_2)result.c);
    }
    
    public final void b(final jb_2 builder, final t1_2 info, final w2_2 metadata) {
        final x7_2 wrapperBuilder = va_2.u();
        final c7_2 b = info.b;
        wrapperBuilder.e();
        ((va_2)wrapperBuilder.b).v(b);
        builder.e();
        ((kb_2)builder.b).z((va_2)wrapperBuilder.j());
        // Serialization comes after the va_2 wrapper is set; moving the z call below this line
        // would leave the wrapper out of the bytes.
        final byte[] bytes = ((kb_2)builder.j()).a();
        final x7_2 headerBuilder = tc_2.w();
        final qc_2 header = info.a;
        headerBuilder.e();
        ((tc_2)headerBuilder.b).z(header);
        headerBuilder.e();
        ((tc_2)headerBuilder.b).x(metadata);
        final tc_2 built = (tc_2)headerBuilder.j();
        final q1 queue = this.a;
        // Any code reading q1.g has to lock this same q1 instance to see a consistent list.
        synchronized (queue) {
            queue.g.add(new p1_2(bytes, built));
        }
    }
}
