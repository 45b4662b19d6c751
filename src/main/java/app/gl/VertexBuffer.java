/*
 * Wraps one direct, native-order byte buffer in float and int views that share its memory, so
 * vertex data can be written as floats or as ints. Each view keeps its own position. Callers call
 * reset() before filling, then append with putFloat or putInts. Each write moves the other two
 * views forward by the same amount, so any of the three views can be handed on afterwards and will
 * point at the same spot.
 */
package app.gl;

import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class VertexBuffer {
    public final ByteBuffer byteBuffer;
    public final IntBuffer intBuffer;
    public final FloatBuffer floatBuffer;

    static {
        new SoftReference<>(new int[0]);
    }

    @SuppressWarnings("WeakerAccess")
    public VertexBuffer(int size) {
        super();
        // size counts 4-byte elements, not bytes: size 6 allocates 24 bytes and gives float and
        // int views of 6 slots each, all starting at position 0.
        byteBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder());
        floatBuffer = byteBuffer.asFloatBuffer();
        intBuffer = byteBuffer.asIntBuffer();
    }

    @SuppressWarnings("WeakerAccess")
    public void reset() {
        ((Buffer) byteBuffer).position(0);
        ((Buffer) floatBuffer).position(0);
        ((Buffer) intBuffer).position(0);
    }

    @SuppressWarnings({
            "SameParameterValue",
            "WeakerAccess"
    })
    public void putFloat(float v) {
        // keep the byte and int views at the same position as the float view
        ((Buffer) byteBuffer).position(byteBuffer.position() + 4);
        floatBuffer.put(v);
        ((Buffer) intBuffer).position(intBuffer.position() + 1);
    }

    @SuppressWarnings({
            "SameParameterValue",
            "WeakerAccess"
    })
    public void putInts(int[] vertices) {
        ((Buffer) byteBuffer).position(vertices.length * 4 + byteBuffer.position());
        ((Buffer) floatBuffer).position(floatBuffer.position() + vertices.length);
        // Before writing through the int view, the byte view moves 4 per int and the float view
        // one per int. Writing 3 ints from position 0 leaves byte at 12 and float and int at 3.
        intBuffer.put(vertices, 0, vertices.length);
    }

}
